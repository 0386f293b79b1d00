package com.torsato.listener;

/**
 * 支付监听器
 */
public interface IPayListener {

    /**
     * 支付成功
     * @param sdkOrderId                SDK订单号
     * @param cpOrderId                 CP订单号
     * @param extra                     扩展信息
     */
    void onSuccess(String sdkOrderId, String cpOrderId, String extra);

    /**
     * 支付失败
     * @param cpOrderId                 CP订单号
     * @param msg                       失败原因
     */
    void onFailed(String cpOrderId, String msg);

    /**
     * 取消支付
     */
    void onCancel(String cpOrderId);
}
