/*
 * Holds one role's numeric stats in a single shared store whose signed content covers a fixed list
 * of stat keys. Setters write through to the base class's attributes and return this for chaining.
 * Level, rank level and VIP level are also mirrored in plain fields for direct reads. The
 * preference key and the role key written into the content both come from the current role key of
 * UserCenter.userBase(), so switching role changes where the digest is saved.
 */
package org.cyritra.bloc.usercenter.builder;

import android.content.Context;

import org.cyritra.bloc.IUserData;
import org.cyritra.bloc.UserCenter;
import org.cyritra.bloc.usercenter.keys.RoleStatParam;

public class UserDataStore extends SignedAttrStore implements IUserData {

    private static UserDataStore instance = null;

    /**
     * Returns null until getInstance(Context) has run once, and again after clearInstance.
     */
    public static UserDataStore getInstance() {
        return instance;
    }

    public static synchronized UserDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new UserDataStore(context);
        }
        return instance;
    }

    /**
     * The next getInstance(Context) builds a fresh store with empty attributes and reset counters.
     */
    public static void clearInstance() {
        instance = null;
    }

    private UserDataStore(Context context) {
        super(context);
    }

    @Override
    public String buildContent() {
        // The signed key order is fixed here. Reordering or adding keys changes every digest, so a
        // digest saved earlier no longer matches and needsUpdate returns true.
        return super.sign(RoleStatParam.R_ROLE_KEY,
                //基础
                RoleStatParam.R_LEVEL, RoleStatParam.R_LEVEL_EXP,
                //人员
                RoleStatParam.R_VIP_LEVEL, RoleStatParam.R_VIP_SCORE,
                //等级
                RoleStatParam.R_RANK_LEVEL, RoleStatParam.R_RANK_EXP, RoleStatParam.R_RANK_LEVEL2, RoleStatParam.R_RANK_EXP2,
                //货币
                RoleStatParam.R_GOLD1, RoleStatParam.R_GOLD2,
                //奖杯数量信息
                RoleStatParam.R_CUP_COUNT1, RoleStatParam.R_CUP_COUNT2,
                //击杀KD
                RoleStatParam.R_TOTAL_KILL, RoleStatParam.R_TOTAL_HEAD, RoleStatParam.R_AVG_KD, RoleStatParam.R_MAX_KD, RoleStatParam.R_MAX_CK,
                //携带与期望
                RoleStatParam.R_MAIN_WEAPON_ID, RoleStatParam.R_VICE_WEAPON_ID);
    }

    @Override
    public String getStoreKey() {
        // The cast requires UserCenter.userBase() to return a UserBaseBuilder. String
        // concatenation turns a null role key into the text "null".
        String roleKey = ((UserBaseBuilder) UserCenter.userBase()).getRoleKey();
        return "data_sp_key" + roleKey;
    }

    /**
     * Mirror the last values passed to setLevel, setRankLevel and setVipLevel, and stay 0 until
     * those are called.
     */
    private int vipLevel, rankLevel, level;

    public int getVipLevel() {
        return vipLevel;
    }

    public int getRankLevel() {
        return rankLevel;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String getContent() {
        // Storing the role key before building keeps the content tied to the current role.
        // setString bumps the change count only when the role differs, which then forces a
        // rebuild.
        String roleKey = ((UserBaseBuilder) UserCenter.userBase()).getRoleKey();
        super.setString(RoleStatParam.R_ROLE_KEY, roleKey);
        return super.getContent();
    }

    @Override
    public IUserData setCupCount1(int count) {
        super.setInt(RoleStatParam.R_CUP_COUNT1, count);
        return this;
    }

    @Override
    public IUserData setCupCount2(int count) {
        super.setInt(RoleStatParam.R_CUP_COUNT2, count);
        return this;
    }

    @Override
    public IUserData setGold1(long count) {
        super.setLong(RoleStatParam.R_GOLD1, count);
        return this;
    }

    @Override
    public IUserData setGold2(long count) {
        super.setLong(RoleStatParam.R_GOLD2, count);
        return this;
    }

    @Override
    public IUserData setKillData(int totalKill, int totalHead, float avgKD, float maxKD, int maxCK) {
        super.setInt(RoleStatParam.R_TOTAL_KILL, totalKill);
        super.setInt(RoleStatParam.R_TOTAL_HEAD, totalHead);
        super.setInt(RoleStatParam.R_AVG_KD, (int) avgKD);
        super.setInt(RoleStatParam.R_MAX_KD, (int) maxKD);
        super.setInt(RoleStatParam.R_MAX_CK, maxCK);
        return this;
    }

    @Override
    public IUserData setLevel(int level) {
        super.setInt(RoleStatParam.R_LEVEL, level);
        this.level = level;
        return this;
    }

    @Override
    public IUserData setLevelExp(long count) {
        super.setLong(RoleStatParam.R_LEVEL_EXP, count);
        return this;
    }


    @Override
    public IUserData setMainWeaponId(int id) {
        super.setInt(RoleStatParam.R_MAIN_WEAPON_ID, id);
        return this;
    }

    @Override
    public IUserData setRankExp(long count) {
        super.setLong(RoleStatParam.R_RANK_EXP, count);
        return this;
    }

    @Override
    public IUserData setRankExp2(long count) {
        super.setLong(RoleStatParam.R_RANK_EXP2, count);
        return this;
    }

    @Override
    public IUserData setRankLevel(int level) {
        super.setInt(RoleStatParam.R_RANK_LEVEL, level);
        this.rankLevel = level;
        return this;
    }

    @Override
    public IUserData setRankLevel2(int level) {
        super.setInt(RoleStatParam.R_RANK_LEVEL2, level);
        return this;
    }

    @Override
    public IUserData setSumPay(int money) {
        // SUM_PAY is not among the keys in buildContent, so it reaches the encrypted JSON but not
        // the digest. Changing only this value still bumps the change count and forces a rebuild.
        super.setInt(RoleStatParam.SUM_PAY, money);
        return this;
    }

    @Override
    public IUserData setViceWeaponId(int id) {
        super.setInt(RoleStatParam.R_VICE_WEAPON_ID, id);
        return this;
    }

    @Override
    public IUserData setVipLevel(int level) {
        super.setInt(RoleStatParam.R_VIP_LEVEL, level);
        this.vipLevel = level;
        return this;
    }

    @Override
    public IUserData setVipScore(long score) {
        super.setLong(RoleStatParam.R_VIP_SCORE, score);
        return this;
    }
}
