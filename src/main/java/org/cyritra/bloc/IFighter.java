package org.cyritra.bloc;

/**
 * One fighter of a fight.
 */
public interface IFighter {
    /**
     * Setters return an IFighter, so one fighter's fields can be set in a chain of calls.
     */
    IFighter setCup(int value);

    IFighter setDead(int value);

    IFighter setGroupId(int value);

    IFighter setKill(int value);

    IFighter setLevel(int value);

    IFighter setOriGroupId(int value);

    IFighter setRank(int value);

    IFighter setRankInc(int value);

    IFighter setResult(int value);

    IFighter setRoleAvatar(String value);

    IFighter setRoleId(String value);

    IFighter setScore(int value);

    IFighter setServerId(int value);

    IFighter setVipLevel(int value);
}
