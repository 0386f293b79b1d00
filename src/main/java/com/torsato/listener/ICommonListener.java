package com.torsato.listener;

/**
 * 接口回调监听
 */
public interface ICommonListener {

    /**
     * Called when the request succeeds; requestCode identifies which request the result belongs
     * to.
     */
    void onSuccess(int requestCode, String msg);

    /**
     * 请求失败时回调
     * @param requestCode
     * @param msg
     */
    void onFailed(int requestCode, String msg);

}
