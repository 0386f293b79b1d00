/*
 * Callback for a request returning a ServerConfig or an error code and content.
 */
package com.torsato.listener;

import com.torsato.bean.ServerConfig;

/**
 * 请求回调
 */
public interface RequestCallback {

    void onResponse(ServerConfig config);

    void onError(int code, String content);
}
