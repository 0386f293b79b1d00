package com.flamingo.sdk.access;

import android.app.Activity;

/**
 * Stand-in for the Guopan channel SDK: the API the game calls for init, login, logout, pay, role reports and exit.
 */
public interface IGPApi {
    String getVersion();

    void onCreate(Activity activity);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv observer);

    void exit(IGPExitObsv observer);

    void login(Activity activity, IGPUserObsv observer);

    String getLoginUin();

    String getAccountName();

    String getLoginToken();

    void logout();

    void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer);

    void buy(GPSDKGamePayment payment, IGPPayObsv observer);
}
