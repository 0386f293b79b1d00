package org.cyritra.bloc;

import java.util.List;

/**
 * The role's avatar, team, medals and items, reported by the game.
 */
public interface IUserExt {
    /**
     * Unlike the other report interfaces, these setters return nothing and cannot be chained.
     */
    void setExtend(String key, String value);

    void setItemComposes(List<IItemCompose> composes);

    void setItems(List<Integer> itemIds);

    void setMedalCount(int weapon, int pay, int online);

    void setRoleAvatar(String avatar);

    void setTeamId(String id);

    void setTeamName(String teamName);
}
