package com.flamingo.sdk.access;

import android.app.Activity;

/**
 * Stand-in for the Guopan channel SDK: one order handed to {@link IGPApi#buy}.
 */
public class GPSDKGamePayment {
    public String mItemName;
    public String mPaymentDes;
    public float mItemPrice;
    public String mItemId;
    public int mItemCount;
    public String mSerialNumber;
    public Activity mCurrentActivity;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public float mRate;
}
