/*
 * Plain int event codes in four groups: legacy 1–2, game 3–17, apk 18–21 and logging 101–104.
 */
package com.raldenor.dhlibrary.dh.sdk;

/**
 * The values are plain ints, so nothing checks them at compile time; each value in this class is
 * currently distinct.
 */
public class RaldeNorInterfaceEventType {
    //老事件------------start
    public static final int SHOW_QUESTIONNAIRE = 1;//弹出问卷
    public static final int SUBMIT_GIFTCODE = 2;//提交礼包码
    //老事件------------end

    //游戏事件------------start
    public static final int CLICK_CREATE_ROLE_BTN = 3;//点击创建角色按钮
    public static final int CREATE_ROLE_RESPOND = 4;//创建角色响应
    public static final int PLR_NEW_GUIDE_STEP = 5;//记录新手引导步骤
    public static final int TASK_AWARD_BTN_CLICK = 6;//领取任务按钮
    public static final int SERVICE_STATE_QUERY = 7;//服务状态查询
    public static final int SERVER_ID_SET = 8;//选择好区服后设置区服ID
    public static final int DELAY_CHECK_INIT = 9;//延迟检测游戏是否已经初始化
    public static final int RECORD_ROLE_LOGIN = 10;//上报用户登录
    public static final int RECORD_USERINFO = 11;//上报用户信息
    public static final int RECORD_INTO_GAME = 12;//上报进入游戏
    public static final int GAME_QUESTION_SET = 13;//点击问卷按钮
    public static final int GAME_SWITCH_ACCOUNT = 14;//切换账号
    public static final int GAME_LOGOUT = 15;//注销角色
    public static final int GAME_SHOW_USER_CENTER = 16;//显示用户中心
    public static final int GAME_SELECT_SERVER = 17;//选择区服
    //游戏事件------------end

    //apk事件------------start
    public static final int APK_SHARE = 18;//分享
    public static final int APK_FOLLOW = 19;//关注
    public static final int APK_LIKE = 20;//点赞
    /**
     * 21 is the highest non-logging code.
     */
    public static final int APK_JUMP2PAGE = 21;//跳转到指定页面 //CP内区域活动
    //apk事件------------end

    //日志事件-------------start
    public static final int LOG_SET_EVENT = 101;
    public static final int LOG_USER_REGISTER = 102;
    public static final int LOG_AD_SHOW = 103;
    /**
     * 104 is the highest code defined here.
     */
    public static final int LOG_AD_CLICK = 104;
    //日志事件-------------end
}
