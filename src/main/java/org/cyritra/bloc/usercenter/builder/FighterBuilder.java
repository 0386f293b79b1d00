/*
 * Holds the attributes of one fight participant. Each setter writes one RoleParam key into the
 * inherited attribute store and returns this for chaining. getInstance returns a new object on
 * every call, so each participant has its own store. No content or store key is built here;
 * FightBuilder.setFighter reads each fighter's attrs into the fight's JSON array.
 */
package org.cyritra.bloc.usercenter.builder;

import android.content.Context;

import org.cyritra.bloc.IFighter;
import org.cyritra.bloc.usercenter.keys.RoleParam;

public class FighterBuilder extends SignedAttrStore implements IFighter {

    private FighterBuilder(Context context) {
        super(context);
    }

    @Override
    protected String buildContent() {
        // Nothing is built for a fighter alone; its attributes travel inside FightBuilder's
        // fighter array.
        return null;
    }

    @Override
    protected String getStoreKey() {
        return null;
    }

    public static IFighter getInstance(Context context) {
        // A fresh builder on each call, so values set on one fighter do not affect another.
        return new FighterBuilder(context);
    }

    @Override
    public IFighter setCup(int value) {
        setInt(RoleParam.R_CUP, value);
        return this;
    }

    @Override
    public IFighter setDead(int value) {
        setInt(RoleParam.R_DEAD, value);
        return this;
    }

    @Override
    public IFighter setGroupId(int value) {
        setInt(RoleParam.R_GROUP_ID, value);
        return this;
    }

    @Override
    public IFighter setKill(int value) {
        setInt(RoleParam.R_KILL, value);
        return this;
    }

    @Override
    public IFighter setLevel(int value) {
        // Writes RoleParam.R_LEVEL, the only key this builder uses whose enum entry is marked
        // required (flag 1).
        setInt(RoleParam.R_LEVEL, value);
        return this;
    }

    @Override
    public IFighter setOriGroupId(int value) {
        setInt(RoleParam.R_ORI_GROUP_ID, value);
        return this;
    }

    @Override
    public IFighter setRank(int value) {
        setInt(RoleParam.R_RANK, value);
        return this;
    }

    @Override
    public IFighter setRankInc(int value) {
        setInt(RoleParam.R_RANK_INC, value);
        return this;
    }

    @Override
    public IFighter setResult(int value) {
        setInt(RoleParam.R_RESULT, value);
        return this;
    }

    @Override
    public IFighter setRoleAvatar(String value) {
        // The avatar is limited to 20 through setStringLimited, while the role id below uses plain
        // setString with no limit.
        setStringLimited(RoleParam.R_ROLE_AVATAR, value, 20);
        return this;
    }

    @Override
    public IFighter setRoleId(String value) {
        setString(RoleParam.R_ROLE_ID, value);
        return this;
    }

    @Override
    public IFighter setScore(int value) {
        setInt(RoleParam.R_SCORE, value);
        return this;
    }

    @Override
    public IFighter setServerId(int value) {
        setInt(RoleParam.R_SERVER_ID, value);
        return this;
    }

    @Override
    public IFighter setVipLevel(int value) {
        setInt(RoleParam.R_VIP_LEVEL, value);
        return this;
    }
}
