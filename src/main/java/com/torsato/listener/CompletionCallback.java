/*
 * Callback interface with one no-argument completion notification.
 */
package com.torsato.listener;

/**
 * 执行完成接口
 */
public interface CompletionCallback {

    void onComplete();
}
