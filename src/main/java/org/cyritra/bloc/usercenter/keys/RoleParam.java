/*
 * Attribute keys for one fighter's entry in a fight, each with its wire name, an optional flag and
 * a value type. Only level has flag 1 and is required; every other entry has flag 0, which
 * isOptional reports as optional. roleAvatar is the only entry using the two-argument constructor,
 * so it gets type 3, the type roleId sets explicitly; all the others use type 1.
 */
package org.cyritra.bloc.usercenter.keys;

import org.cyritra.bloc.usercenter.AttrKey;

public enum RoleParam implements AttrKey {
    R_GROUP_ID("groupId", 0, 1),               //组id
    R_ORI_GROUP_ID("oriGroupId", 0, 1),        //原始组id
    R_SERVER_ID("serverId", 0, 1),             //服务器id
    R_ROLE_ID("roleId", 0, 3),                //游戏用户id
    R_ROLE_AVATAR("roleAvatar", 0),        //游戏用户头像
    R_RESULT("result", 0, 1),                  //结果
    R_KILL("kill", 0, 1),                      //击杀数
    R_DEAD("dead", 0, 1),                      //死亡数
    R_CUP("cup", 0, 1),                        //获奖次数
    R_SCORE("score", 0, 1),                    //分数
    R_LEVEL("level", 1, 1),                    //游戏用户等级
    R_VIP_LEVEL("vipLevel", 0, 1),             //vip等级
    R_RANK("rank", 0, 1),                      //排名
    R_RANK_INC("rankInc", 0, 1);

    int optional;
    int valueType;
    String key;

    RoleParam(String key, int optional) {
        this(key, optional, 3);
    }

    RoleParam(String key, int optional, int valueType) {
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
