/*
 * Constant codes: two string results for a kick outcome and sixteen int codes, numbered 1 through
 * 16, each naming a separate extended operation such as float display, account switching or
 * customer service.
 */
package com.torsato;

public class ExtendType {

    /**
     * The kick outcome is a string flag, "1" for success and "0" for failure, not a boolean.
     */
    public static final String KICK_SUCCESS = "1";
    public static final String KICK_FAILED = "0";
    /**
     * Operation codes run without gaps from 1 to 16, so a new code should take the next free
     * number.
     */
    public static final int  SHOW_FLOAT = 1; //显示浮标
    public static final int  HIDE_FLOAT = 2; //隐藏浮标
    public static final int  SWITCH_ACCOUNT = 3;//切换账号
    public static final int ANTI_ADDICTION_QUERY = 4;//防沉迷查询
    public static final int  REAL_NAME_REGISTER = 5;//实名认证
    public static final int ENTER_PLATFORM = 6;//进入平台
    public static final int ENTER_BBS = 7;//进入论坛
    public static final int  SHOW_CHANNEL_SPLASH_FIRST = 8;//是否显示渠道闪屏优先
    public static final int EXTRA_API = 9;//一些额外的API
    public static final int KILL_PROCESS = 10;//强杀进程
    public static final int V_PLAYER_API = 11;   //V检测相关
    public static final int MAINLAND_SPLASH_INIT = 12;//大陆包的闪屏初始化
    public static final int IS_FROM_GAME_CENTER = 13;//是否从游戏中心拉起
    public static final int LAUNCH_GAME_CENTER = 14;//启动游戏中心
    public static final int CUSTOMER_SERVICE = 15;//客服
    public static final int AGREE_PROTOCOL = 16;//用户协议
}
