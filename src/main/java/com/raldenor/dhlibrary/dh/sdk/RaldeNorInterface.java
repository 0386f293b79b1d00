/*
 * Callbacks toward the game side. Role data and levels arrive as strings, and two generic methods
 * take an int event code, one of them with a message.
 */
package com.raldenor.dhlibrary.dh.sdk;

public interface RaldeNorInterface {
    void txLogin();
    void logout();
    void txOnCreateNewRole(String roleJsonData);
    void txOnEnterGame(String roleJsonData);
    void txOnRoleEnterServer(String level);
    void txOnRoleLevelUp(String level);
    void txStartPay(String json);
    void txOnGetAllPermission();
    /**
     * This is the only method here that returns a value.
     */
    String txGetChannelIdStr();
    void txDoSomethingWithOutArgs(int eventType);
    void txDoSomethingWithArgs(int eventType, String msg);
}
