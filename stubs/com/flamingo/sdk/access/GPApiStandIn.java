package com.flamingo.sdk.access;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the Guopan channel SDK's API object (a sign-in and billing service; no server, no UI). It answers every
 * call through the given observer on the main thread: init succeeds; login shows nothing and signs in the
 * stand-in's own account (a test may set another, or none); logout drops the session; exit answers "quit";
 * uploadPlayerInfo keeps what it got; buy answers UNPAID unless a test's own call sets another answer.
 */
public final class GPApiStandIn implements IGPApi {

    private static final String VERSION = "4.7.1.1";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final GPApiStandIn INSTANCE = new GPApiStandIn();

    private static String accountUin = String.valueOf(10000000 + new Random().nextInt(90000000));
    private static String accountName = "gp" + accountUin;
    private static int payAnswer = GPPayResult.PAY_UNPAID;
    private static final List<GPSDKPlayerInfo> uploaded = new ArrayList<GPSDKPlayerInfo>();

    private IGPSDKInnerEventObserver eventObserver;
    private boolean initialized;
    private String loginUin;
    private String loginName;
    private String loginToken;

    private GPApiStandIn() {
    }

    static GPApiStandIn get() {
        return INSTANCE;
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    /** For tests only: the account login answers with; a null uin makes login fail. */
    public static synchronized void setAccountForTest(String uin, String name) {
        accountUin = uin;
        accountName = name;
    }

    /** For tests only: the code buy answers with (GPPayResult.PAY_*); nothing else changes it from PAY_UNPAID. */
    public static synchronized void setPayAnswerForTest(int code) {
        payAnswer = code;
    }

    /** For tests only: the role reports uploadPlayerInfo got, oldest first. */
    public static synchronized List<GPSDKPlayerInfo> getUploadedForTest() {
        return new ArrayList<GPSDKPlayerInfo>(uploaded);
    }

    /** For tests only: back to a fresh SDK (not initialized, signed out, pay answers UNPAID, no reports). */
    public static synchronized void resetForTest() {
        payAnswer = GPPayResult.PAY_UNPAID;
        uploaded.clear();
        INSTANCE.initialized = false;
        INSTANCE.eventObserver = null;
        INSTANCE.logout();
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        eventObserver = observer;
    }

    @Override
    public void initSdk(Activity activity, String appId, String appKey, final IGPSDKInitObsv observer) {
        initialized = true;
        post(new Runnable() {
            @Override
            public void run() {
                observer.onInitFinish(new GPSDKInitResult(GPSDKInitResult.INIT_SUCCESS));
            }
        });
    }

    @Override
    public void exit(final IGPExitObsv observer) {
        post(new Runnable() {
            @Override
            public void run() {
                observer.onExitFinish(new GPExitResult(GPExitResult.EXIT_QUIT));
            }
        });
    }

    @Override
    public void login(Activity activity, final IGPUserObsv observer) {
        final int code;
        synchronized (GPApiStandIn.class) {
            if (initialized && !TextUtils.isEmpty(accountUin)) {
                loginUin = accountUin;
                loginName = accountName;
                loginToken = UUID.randomUUID().toString().replace("-", "");
                code = GPUserResult.LOGIN_SUCCESS;
            } else {
                code = GPUserResult.LOGIN_FAILED;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                observer.onFinish(new GPUserResult(code));
            }
        });
    }

    @Override
    public String getLoginUin() {
        return loginUin;
    }

    @Override
    public String getAccountName() {
        return loginName;
    }

    @Override
    public String getLoginToken() {
        return loginToken;
    }

    /** Drops the session; the caller reports the logout itself, so the inner event observer is not told. */
    @Override
    public void logout() {
        loginUin = null;
        loginName = null;
        loginToken = null;
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo info, final IGPUploadPlayerInfoObsv observer) {
        final int code;
        synchronized (GPApiStandIn.class) {
            uploaded.add(info);
            boolean known = info.mType == GPSDKPlayerInfo.TYPE_ENTER_GAME || info.mType == GPSDKPlayerInfo.TYPE_LEVEL_UP
                    || info.mType == GPSDKPlayerInfo.TYPE_CREATE_ROLE;
            code = loginUin != null && known && !TextUtils.isEmpty(info.mPlayerId)
                    ? GPUploadPlayerInfoResult.UPLOAD_SUCCESS : GPUploadPlayerInfoResult.UPLOAD_FAILED;
        }
        post(new Runnable() {
            @Override
            public void run() {
                observer.onUploadFinish(new GPUploadPlayerInfoResult(code));
            }
        });
    }

    @Override
    public void buy(GPSDKGamePayment payment, final IGPPayObsv observer) {
        final GPPayResult result;
        synchronized (GPApiStandIn.class) {
            if (loginUin == null) {
                result = new GPPayResult(GPPayResult.PAY_UNPAID, "not logged in");
            } else if (TextUtils.isEmpty(payment.mSerialNumber) || payment.mItemPrice <= 0) {
                result = new GPPayResult(GPPayResult.PAY_UNPAID, "bad order");
            } else {
                result = new GPPayResult(payAnswer, payAnswer == GPPayResult.PAY_UNPAID ? "unpaid" : "set by test");
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                observer.onPayFinish(result);
            }
        });
    }
}
