/*
 * Receives a result code (the shown callers treat 0 as success) and the reply or reason text.
 */
package com.raldenor.dhlibrary.dh.utils;

public interface TxCallBackListener {
    void OnCallBack(int finsh, String reson);
}
