package org.cyritra.bloc;

/**
 * The player's account, server and role, reported by the game.
 */
public interface IUserBase {
    IUserBase setChannelId(String value);

    IUserBase setChannelUserId(String value);

    IUserBase setGameId(int value);

    IUserBase setGameUserId(String value);

    /**
     * Sets id and name in one call; setRoleId and setRoleName each set one alone.
     */
    IUserBase setRole(String roleId, String roleName);

    IUserBase setRoleId(String value);

    IUserBase setRoleName(String value);

    IUserBase setServer(int serverId, String serverName);

    IUserBase setServerId(int value);

    IUserBase setServerName(String value);
}
