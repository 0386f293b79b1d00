/*
 * Bundles a POST URL, body and listener for MyHttpUtil.sendPhpPost. requestBody is
 * package-private, so the handler in this package reads it directly.
 */
package com.raldenor.dhlibrary.dh.network;

import com.raldenor.dhlibrary.dh.utils.TxCallBackListener;

import okhttp3.RequestBody;

public class MyPhpPost {

    public String url;
    RequestBody requestBody;
    public TxCallBackListener txCallBackListener;


    public MyPhpPost(String url, RequestBody requestBody, TxCallBackListener txCallBackListener){
        this.url = url;
        this.requestBody = requestBody;
        this.txCallBackListener = txCallBackListener;
    }

}
