/*
 * Callback interface with one no-argument method that runs an action.
 */
package com.torsato.listener;

/**
 * 执行动作接口
 */
public interface ActionCallback {

    void onAction();
}
