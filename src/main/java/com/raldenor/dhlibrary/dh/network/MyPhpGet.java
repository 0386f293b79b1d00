/*
 * Carries a GET URL and the listener that MyHttpUtil's background thread calls with the result
 * code and body.
 */
package com.raldenor.dhlibrary.dh.network;

import com.raldenor.dhlibrary.dh.utils.TxCallBackListener;

public class MyPhpGet {
    public String url;
    public TxCallBackListener txCallBackListener;

    public MyPhpGet(String url, TxCallBackListener txCallBackListener){
        this.url = url;
        this.txCallBackListener = txCallBackListener;
    }
}
