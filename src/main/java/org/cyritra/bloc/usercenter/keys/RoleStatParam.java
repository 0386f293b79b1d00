/*
 * Short wire names for role statistics, each with an optional flag and a value type. The entries
 * with flag 1 are required: g2, cc1, cc2, mwid and vwid. All the others are optional. Value type 2
 * is used by le, vle, rle, rle2, g1 and g2, type 3 only by rk, and type 1 by the rest. R_ROLE_KEY
 * shares the wire name rk with TeamParam.R_ROLE_KEY.
 */
package org.cyritra.bloc.usercenter.keys;

import org.cyritra.bloc.usercenter.AttrKey;

public enum RoleStatParam implements AttrKey {
    R_ROLE_KEY("rk", 0),              //角色key
    R_LEVEL("l", 0, 1),             //等级
    R_LEVEL_EXP("le", 0, 2),          //经验值
    R_VIP_LEVEL("vl", 0, 1),        //VIP等级
    R_VIP_SCORE("vle", 0, 2),         //VIP成长值
    R_RANK_LEVEL("rl", 0, 1),       //段位等级
    R_RANK_EXP("rle", 0, 2),          //段位经验值
    R_RANK_LEVEL2("rl2", 0, 1),
    R_RANK_EXP2("rle2", 0, 2),
    R_GOLD1("g1", 0, 2),
    R_GOLD2("g2", 1, 2),
    R_CUP_COUNT1("cc1", 1, 1),
    R_CUP_COUNT2("cc2", 1, 1),
    R_TOTAL_KILL("tk", 0, 1),       //累计击杀
    R_TOTAL_HEAD("th", 0, 1),       //累计爆头
    R_AVG_KD("akd", 0, 1),          //平均K/D
    R_MAX_KD("mkd", 0, 1),          //最高K/D
    R_MAX_CK("mck", 0, 1),          //最高连杀
    R_MAIN_WEAPON_ID("mwid", 1, 1), //主用武器id
    R_VICE_WEAPON_ID("vwid", 1, 1),   //副用武器id
    SUM_PAY("sp", 0, 1);               //累计充值


    int optional;
    int valueType;
    String key;

    /**
     * Only rk uses this constructor; every other entry passes a type.
     */
    RoleStatParam(String key, int optional) {
        this(key, optional, 3);
    }

    RoleStatParam(String key, int optional, int valueType) {
        this.key = key;
        this.optional = optional;
        this.valueType = valueType;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public boolean isOptional() {
        return optional == 0;
    }

    @Override
    public int getValueType() {
        return valueType;
    }
}
