/*
 * Callback for a post result, with a success flag and reason text.
 */
package com.raldenor.dhlibrary.dh.utils;

public interface TxPostListener {
    void OnPostCallBack(boolean isSuccess, String reson);
}
