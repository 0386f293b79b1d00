package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for Weibo's share SDK. The API asks the package manager for the Weibo app and hands a post to it by an
 * intent (action {@code com.sina.weibo.sdk.action.SHARE}, extras {@code weibo_app_key}, {@code weibo_transaction},
 * {@code weibo_text}, {@code weibo_image} JPEG bytes, {@code weibo_caller}). The Weibo app answers by starting the
 * caller's response activity with {@code weibo_resp_errcode} (0 done, 1 cancelled, 2 failed),
 * {@code weibo_resp_errmsg} and {@code weibo_transaction}, which {@code handleWeiboResponse} reads.
 */
public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareApi(context.getApplicationContext(), appKey);
    }

    private static final class ShareApi implements IWeiboShareAPI {
        private static final String WEIBO_PACKAGE = "com.sina.weibo";
        private static final String ACTION_SHARE = "com.sina.weibo.sdk.action.SHARE";
        private static final String EXTRA_ERRCODE = "weibo_resp_errcode";

        private final Context context;
        private final String appKey;
        private boolean registered;

        ShareApi(Context context, String appKey) {
            this.context = context;
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            registered = !TextUtils.isEmpty(appKey);
            return registered;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            try {
                return context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0) != null;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
            WeiboMultiMessage message = request.multiMessage;
            if (!registered || message == null || !isWeiboAppInstalled()) {
                return false;
            }
            String text = message.textObject == null ? null : message.textObject.text;
            byte[] image = message.imageObject == null ? null : message.imageObject.imageData;
            if (TextUtils.isEmpty(text) && image == null) {
                return false;
            }
            Intent intent = new Intent(ACTION_SHARE);
            intent.setPackage(WEIBO_PACKAGE);
            intent.putExtra("weibo_app_key", appKey);
            intent.putExtra("weibo_transaction", request.transaction);
            intent.putExtra("weibo_text", text);
            intent.putExtra("weibo_image", image);
            intent.putExtra("weibo_caller", activity.getPackageName());
            try {
                activity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERRCODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(EXTRA_ERRCODE, BaseResponse.ERR_FAIL);
            response.errMsg = intent.getStringExtra("weibo_resp_errmsg");
            response.transaction = intent.getStringExtra("weibo_transaction");
            handler.onResponse(response);
            return true;
        }
    }
}
