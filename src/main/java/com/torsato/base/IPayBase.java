package com.torsato.base;

import android.app.Activity;

import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;

/**
 * 支付接口
 */
public interface IPayBase {

    /**
     * 支付
     */
    void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo);

    /**
     * 渠道支付的额外参数
     */
    String getChannelPayParams();
}
