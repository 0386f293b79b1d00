package com.torsato.listener;

/**
 * 支付结果监听器
 */
public interface ISinglePayListener {
    /**
     * 支付成功
     *
     * @param sdkOrderId SDK订单号
     * @param cpOrderId  CP订单号
     * @param extra      扩展信息
     */
    void onSuccess(String sdkOrderId, String cpOrderId, String extra);

    /**
     * 支付失败
     *
     * @param sdkOrderId SDK订单号
     * @param cpOrderId  CP订单号
     * @param code       错误码
     */
    void onFailed(String sdkOrderId, String cpOrderId, int code);
}
