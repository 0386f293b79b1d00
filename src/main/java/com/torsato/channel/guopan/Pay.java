/*
 * Carries out a payment. pay stores the order, refreshes the cached role, fills a GPSDKGamePayment
 * from the order and role, and passes it to the channel API's buy with payObserver. The observer
 * maps the result code to paySuccess, payCancel or payFailed, and each of these reports to
 * TorsaTo's pay listener when one is set. sdkOrderId and orderInfo hold only the most recent
 * order, so a second pay before the first callback replaces the ids the first callback reports.
 * Sdk.init must have obtained the API first; until then buy is never called and no result arrives.
 */
package com.torsato.channel.guopan;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.IGPPayObsv;
import com.torsato.TorsaTo;
import com.torsato.base.IPayBase;
import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.error.ErrorUtils;

public class Pay implements IPayBase {

    public static String TAG = Sdk.prefix + "pay";

    private static volatile Pay instance = null;

    /**
     * Last order's ids, written by pay and read by getOrderId and the result callbacks.
     */
    private String sdkOrderId;
    private OrderInfo orderInfo;

    private Pay() {
    }

    public static Pay getInstance() {
        if (instance == null) {
            synchronized (Pay.class) {
                if (instance == null) {
                    instance = new Pay();
                }
            }
        }
        return instance;
    }

    @Override
    public String getChannelPayParams(){
        return null;
    }

    public String getOrderId(){
        // Prefers the SDK order id and falls back to the CP order id when it is null or empty; for
        // example, sdkOrderId "" with CP id "A1" gives "A1". orderInfo must already be set by pay.
        return TextUtils.isEmpty(sdkOrderId)?orderInfo.getCpOrderId():sdkOrderId;
    }

    @Override
    public void pay(Activity mCurrentActivity, OrderInfo payInfo, RoleInfo roleInfo){
        Log.d(TAG, "pay");
        // A null order is reported through payFailed before the fields are updated, so the CP id
        // sent is the previous order's id, or "" when there was none.
        if(payInfo == null) {
            payFailed("没有订单信息");
            return;
        }
        sdkOrderId = payInfo.getSdkOrderId();
        orderInfo = payInfo;

        updateRoleInfo(roleInfo);

        try {
            // Any exception raised while building or submitting the payment is only logged, and no
            // pay listener method is called for it.
            startPay(mCurrentActivity, payInfo, roleInfo);
        }catch (Exception e){
            ErrorUtils.printExceptionInfo(e);
        }
    }

    private void startPay(Activity mCurrentActivity, OrderInfo payInfo, RoleInfo roleInfo) {
        GPSDKGamePayment payment = new GPSDKGamePayment();
        payment.mItemName = payInfo.getGoodsName();
        payment.mPaymentDes = payInfo.getGoodsDesc();
        // The amount is narrowed to float because mItemPrice is a float field.
        payment.mItemPrice = (float) payInfo.getAmount();
        payment.mItemId = payInfo.getGoodsId();
        payment.mItemCount = payInfo.getCount();
        // The serial number is the SDK order id, or the CP order id when the SDK id is empty.
        payment.mSerialNumber = getOrderId();
        payment.mCurrentActivity = mCurrentActivity;
        payment.mPlayerId = roleInfo.getRoleId();
        payment.mPlayerNickName = roleInfo.getRoleName();
        payment.mServerId = roleInfo.getServerId();
        payment.mServerName = roleInfo.getServerName();

        float presetRate = 0;
        try {
            // A missing or non-numeric "channel_pay_rate" makes parseFloat throw (null gives
            // NullPointerException, "abc" gives NumberFormatException), and the empty catch leaves
            // the rate at 0; "10" gives 10.0f.
            presetRate = Float.parseFloat(TorsaTo.getInstance().getCustomParams("channel_pay_rate"));
        }catch (Exception e){
        }
        payment.mRate = presetRate;

        // Without an API from Sdk.init the method returns quietly and the observer never runs.
        if(Sdk.getInstance().getIgpApi() != null) {
            Sdk.getInstance().getIgpApi().buy(payment, payObserver);
        }
    }

    /**
     * Copies server and role fields onto the cached RoleInfo and stores it back; when nothing is
     * cached, nothing is stored. A null roleInfo throws inside the try and is only logged.
     */
    private void updateRoleInfo(RoleInfo roleInfo){
        try {
            RoleInfo cache = RoleInfoUtil.getRoleInfo();
            if(cache != null){
                cache.setServerId(roleInfo.getServerId());
                cache.setServerName(roleInfo.getServerName());
                cache.setRoleId(roleInfo.getRoleId());
                cache.setRoleName(roleInfo.getRoleName());
                cache.setRoleLevel(roleInfo.getRoleLevel());
                cache.setVipLevel(roleInfo.getVipLevel());
                RoleInfoUtil.setRoleInfo(cache);
            }
        }catch (Exception e){
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /**
     * Single observer shared by every buy call; a null result is dropped without notifying the pay
     * listener.
     */
    private IGPPayObsv payObserver = new IGPPayObsv() {
        @Override
        public void onPayFinish(GPPayResult payResult) {
            if (null == payResult) {
                return;
            }
            handlePayResult(payResult);
        }
    };

    private void handlePayResult(GPPayResult payResult) {
        // Code 0 counts as success, 4 as cancel, and every other code as a failure whose message
        // is the result's toString.
        switch (payResult.mErrCode) {
            case 0:
                paySuccess();
                break;
            case 4:
                payCancel();
                break;
            default:
                payFailed(payResult.toString());
                break;
        }
    }

    public void paySuccess(){
        Log.d(TAG, "paySuccess");
        if(TorsaTo.getInstance().getPayListener() != null) {
            // Sends the SDK order id as given, which may be empty, together with the CP order id
            // and the order's extra params.
            TorsaTo.getInstance().getPayListener().onSuccess(sdkOrderId, orderInfo.getCpOrderId(), orderInfo.getExtraParams());
        }
    }

    public void payFailed(String msg){
        Log.e(TAG, "payFailed msg:"+msg);
        if(TorsaTo.getInstance().getPayListener() != null) {
            // Copes with a null orderInfo by sending "" as the CP order id.
            TorsaTo.getInstance().getPayListener().onFailed(orderInfo == null ? "" : orderInfo.getCpOrderId(), msg);
        }
    }

    public void payCancel(){
        Log.d(TAG, "payCancel");
        if(TorsaTo.getInstance().getPayListener() != null) {
            TorsaTo.getInstance().getPayListener().onCancel(orderInfo.getCpOrderId());
        }
    }

}
