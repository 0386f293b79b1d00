package org.cyritra.bloc;

/**
 * The role's levels, currencies and battle statistics, reported by the game.
 */
public interface IUserData {
    /**
     * Setters return an IUserData, so a role's statistics can be set in one chain.
     */
    IUserData setCupCount1(int count);

    IUserData setCupCount2(int count);

    IUserData setGold1(long count);

    IUserData setGold2(long count);

    /**
     * Sets the five kill statistics at once: three counts and the two KD values as floats.
     */
    IUserData setKillData(int totalKill, int totalHead, float avgKD, float maxKD, int maxCK);

    IUserData setLevel(int level);

    IUserData setLevelExp(long count);

    IUserData setMainWeaponId(int id);

    IUserData setRankExp(long count);

    IUserData setRankExp2(long count);

    IUserData setRankLevel(int level);

    IUserData setRankLevel2(int level);

    IUserData setSumPay(int money);

    IUserData setViceWeaponId(int id);

    IUserData setVipLevel(int level);

    IUserData setVipScore(long score);
}
