package com.torsato.listener;

import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;

/**
 * 支付实名认证结果监听器
 */
public interface IIdentifyPayListener {

    /**
     * The pending payment's listener, order, role and token come with the result's code and msg.
     */
    void onResult(IPayListener payListener, OrderInfo orderInfo, RoleInfo roleInfo, String token, int code, String msg);
}
