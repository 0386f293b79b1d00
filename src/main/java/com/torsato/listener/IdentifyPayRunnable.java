/*
 * Immutable snapshot of one identity-pay result, created by IdentifyPayProxy.onResult and run
 * later through AppUtils.runOnUiThread. It forwards the result to the proxy's listener only when
 * that listener is non-null. Otherwise it logs the else branch and the result goes nowhere.
 */
package com.torsato.listener;

import android.util.Log;

import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;

class IdentifyPayRunnable implements Runnable {
    final IdentifyPayProxy proxy;
    /**
     * The payment listener handed to the identity step, not the proxy's own listener.
     */
    final IPayListener listener;
    final OrderInfo orderInfo;
    final RoleInfo roleInfo;
    final String token;
    final int code;
    final String msg;

    IdentifyPayRunnable(IdentifyPayProxy proxy, IPayListener listener, OrderInfo orderInfo, RoleInfo roleInfo, String token, int code, String msg) {
        this.proxy = proxy;
        this.listener = listener;
        this.orderInfo = orderInfo;
        this.roleInfo = roleInfo;
        this.token = token;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (proxy.listener != null) {
            Log.d(IdentifyPayProxy.logTag, "onResult...if");
            // Order, role, token, code and message go out in the same order they came in.
            proxy.listener.onResult(listener, orderInfo, roleInfo, token, code, msg);
        } else {
            Log.d(IdentifyPayProxy.logTag, "onResult...else");
        }
    }
}
