/*
 * Lists the attribute keys of a fight record, each with its wire name, whether it is required, and
 * a value type. The optional field holds 0 for optional entries and 1 for required ones, as
 * isOptional shows, so only fightId, sTime and eTime are required. Entries built with the
 * two-argument constructor get value type 3.
 */
package org.cyritra.bloc.usercenter.keys;

import org.cyritra.bloc.usercenter.AttrKey;

public enum FightParam implements AttrKey {
    R_GAME_ID("gameId", 0, 1),               // 游戏id
    R_CHANNEL_ID("channelId", 0),       // 渠道id
    R_FIGHT_ID("fightId", 1),              // 战斗id
    R_ROOM_ID("roomId", 0),             // 游戏房间id
    R_STIME("sTime", 1),              //开始时间24h格式yyyyMMddHHmmss
    R_ETIME("eTime", 1),              //结束时间24h格式yyyyMMddHHmmss
    R_TYPE("type", 0, 1),                    //战斗类型
    R_MODE("mode", 0, 1),                    //战斗模式
    R_SCENE("scene", 0, 1),                  //战斗场景
    R_LEVEL("level", 0, 1),                  //关卡
    R_COUNT("count", 0, 1),                     //数量
    R_WINNER("winner", 0, 1),                //赢的team编号
    R_FIGHTER("fighter", 0);// fighter 数组

    int optional;
    int valueType;
    String key;

    FightParam(String key, int optional) {
        // Entries declared with two arguments, such as channelId and fighter, get value type 3
        // here.
        this(key, optional, 3);
    }

    FightParam(String key, int optional, int valueType) {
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
        // Returns true for flag 0 and false for flag 1.
        return optional == 0;
    }

    @Override
    public int getValueType() {
        return valueType;
    }
}
