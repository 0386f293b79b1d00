/*
 * Short wire names for the user identity that UserBaseBuilder stores, signs and hashes. Every
 * entry has flag 0, so isOptional reports all of them as optional. Game id, server id and platform
 * are type 1, role id is set to 3 explicitly, and the other five string keys get 3 from the
 * two-argument constructor.
 */
package org.cyritra.bloc.usercenter.keys;

import org.cyritra.bloc.usercenter.AttrKey;

public enum UserParam implements AttrKey {
    R_GAME_ID("gid", 0, 1),            //游戏id
    R_CHANNEL_ID("cid", 0),          //渠道id
    R_CHANNEL_USER_ID("cu", 0),      //渠道用户id
    R_GAME_USER_ID("gu", 0),         //游戏用户id
    R_SERVER_ID("gs", 0, 1),           //游戏服务器id
    R_ROLE_ID("gr", 0, 3),             //角色id
    R_SERVER_NAME("gsn", 0),         //游戏服务器名
    R_ROLE_NAME("grn", 0),           //角色名
    R_PLATFORM("plat", 0, 1);           //固定1

    int optional;
    int valueType;
    String key;

    UserParam(String key, int optional) {
        this(key, optional, 3);
    }

    UserParam(String key, int optional, int valueType) {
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
