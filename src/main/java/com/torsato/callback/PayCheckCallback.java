package com.torsato.callback;

import android.app.Activity;
import android.util.Log;

import com.torsato.TorsaTo;
import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.listener.IIdentifyPayListener;
import com.torsato.listener.IPayListener;

/**
 * The sign-in server's answer to a pay check, on the main thread: code 0 lets the order go to the channel; an
 * unverified account (CODE_UNVERIFIED) may not top up and is offered real-name verification; any other code is
 * shown in a dialog, and the pay fails once it closes.
 */
class PayCheckCallback implements IIdentifyPayListener {

    static final int CODE_UNVERIFIED = 2001;

    final Activity context;
    final LoginController controller;
    final OrderInfo orderInfo;
    final RoleInfo roleInfo;
    final String extraData;
    final IPayListener payListener;

    /**
     * The fields are kept for AntiAddictionTask and ErrorDialogTask, which both receive this
     * callback and act on its order and listener later.
     */
    PayCheckCallback(Activity context, LoginController controller, OrderInfo orderInfo, RoleInfo roleInfo,
                     String extraData, IPayListener payListener) {
        this.context = context;
        this.controller = controller;
        this.orderInfo = orderInfo;
        this.roleInfo = roleInfo;
        this.extraData = extraData;
        this.payListener = payListener;
    }

    @Override
    public void onResult(IPayListener listener, OrderInfo order, RoleInfo role, String token, int code, String msg) {
        Log.d(LoginController.TAG, "p check code:" + code);
        if (code == 0) {
            TorsaTo.getInstance().channelPay(context, order, role);
        } else if (code == CODE_UNVERIFIED) {
            new AntiAddictionTask(this, code).run();
        } else {
            new ErrorDialogTask(this, msg, code).run();
        }
    }
}
