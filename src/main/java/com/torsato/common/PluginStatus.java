package com.torsato.common;

/**
 * 玩法回调的状态，随 PluginNode 的 AFTER_* 节点传给插件
 */
public enum PluginStatus {
    /**
     * Grouped by flow: init, login, logout, pay, then the ad events.
     */
    INIT_SUCCESS,
    INIT_FAILED,
    LOGIN_SUCCESS,
    LOGIN_FAILED,
    LOGIN_CANCEL,
    LOGOUT_SUCCESS,
    LOGOUT_FAILED,
    PAY_SUCCESS,
    PAY_FAILED,
    PAY_CANCEL,
    AD_CLICK,
    AD_CLOSE,
    AD_SHOW_SUCCESS,
    AD_SHOW_FAIL,
    AD_PLAY_COMPLETE,
}
