/*
 * Keys for a team record. Every entry uses the two-argument constructor, so all of them have value
 * type 3. rk, ra and is have flag 0 and are optional; tid, tn, mc, ics and ex have flag 1 and are
 * required.
 */
package org.cyritra.bloc.usercenter.keys;

import org.cyritra.bloc.usercenter.AttrKey;

public enum TeamParam implements AttrKey {

    R_ROLE_KEY("rk", 0),
    R_ROLE_AVATAR("ra", 0),//        用户头像
    R_TEAM_ID("tid", 1),          //   组队id
    R_TEAM_NAME("tn", 1),//         组队名称
    R_MEDAL_COUNT("mc", 1),          //   组队奖牌数
    R_ITEMS("is", 0),
    R_ITEM_COMPOSES("ics", 1),
    R_EXTEND("ex", 1),

    /**
     * The lone semicolon ends the constant list, so a new entry can be added above it with a
     * trailing comma.
     */
    ;

    int optional;
    int valueType;
    String key;

    TeamParam(String key, int optional) {
        this(key, optional, 3);
    }

    TeamParam(String key, int optional, int valueType) {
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
