package com.facebook.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's login. It hands the login to the Facebook app by an intent (action
 * {@code com.facebook.katana.action.LOGIN}, extras {@code client_id}, {@code permissions}) started for result with
 * request code {@link #REQUEST_LOGIN}; the answer comes back through the CallbackManager: RESULT_OK with
 * {@code access_token} (and {@code user_id}) logs in, RESULT_OK with {@code error} fails, anything else cancels.
 */
public class LoginManager {

    public static final int REQUEST_LOGIN = 0xFB01;

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        callbackManager.registerCallback(REQUEST_LOGIN, new CallbackManager.ResultHandler() {
            @Override
            public void onResult(int resultCode, Intent data) {
                onLoginResult(resultCode, data);
            }
        });
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        // Without the Facebook app this stub fails at once; the real SDK falls back to a web
        // login.
        if (!FacebookSdk.isFacebookAppInstalled(activity)) {
            fail("Facebook app is not installed");
            return;
        }
        Intent intent = new Intent("com.facebook.katana.action.LOGIN");
        intent.setPackage(FacebookSdk.APP_PACKAGE);
        intent.putExtra("client_id", FacebookSdk.getApplicationId());
        intent.putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        try {
            activity.startActivityForResult(intent, REQUEST_LOGIN);
        } catch (ActivityNotFoundException e) {
            fail("Facebook app cannot log in");
        }
    }

    private void onLoginResult(int resultCode, Intent data) {
        if (callback == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onCancel();
        } else if (data.hasExtra("error")) {
            fail(data.getStringExtra("error"));
        } else if (TextUtils.isEmpty(data.getStringExtra("access_token"))) {
            fail("no access token");
        } else {
            AccessToken token = new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"));
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        }
    }

    private void fail(String message) {
        if (callback != null) {
            callback.onError(new FacebookException(message));
        }
    }
}
