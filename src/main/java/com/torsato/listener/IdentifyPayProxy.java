/*
 * Moves an identity-pay result onto the UI thread: onResult captures the pay listener, order,
 * role, token, code and message in an IdentifyPayRunnable and posts it via AppUtils.runOnUiThread.
 */
package com.torsato.listener;

import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.core.AppUtils;

public class IdentifyPayProxy implements IIdentifyPayListener {
    static String logTag = "frameLib.IPL";

    IIdentifyPayListener listener =  null;
    public IdentifyPayProxy(IIdentifyPayListener listener) {
        this.listener = listener;
    }


    @Override
    public void onResult(IPayListener payListener, OrderInfo orderInfo, RoleInfo roleInfo, String token, int code, String msg) {
        AppUtils.runOnUiThread(new IdentifyPayRunnable(this, payListener, orderInfo, roleInfo, token, code, msg));
    }
}
