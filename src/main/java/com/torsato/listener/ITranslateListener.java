/*
 * Single-method callback that receives a translation result as a status string.
 */
package com.torsato.listener;

/**
 * 翻译结果监听器
 */
public interface ITranslateListener {

    void onResult(String status);
}
