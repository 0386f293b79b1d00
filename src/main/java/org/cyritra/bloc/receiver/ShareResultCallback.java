/*
 * Holds a share type and result until a token arrives, then uploads all three together.
 */
package org.cyritra.bloc.receiver;

import android.content.Context;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.CommonUtils;

class ShareResultCallback implements CallBack{

    final ISDKReceiver receiver;
    final int type;
    final int shareResult;
    final Context context;

    ShareResultCallback(ISDKReceiver isdkReceiver, Context context, int shareType, int shareResult) {
        this.receiver = isdkReceiver;
        this.context = context;
        this.type = shareType;
        this.shareResult = shareResult;
    }

    @Override
    public void onCall(Object result) {
        // The callback argument must be the token String; any other type throws
        // ClassCastException.
        sendResult((String) result);
    }


    public void sendResult(String token) {
        CommonUtils.uploadShareResult2(context, token, type, shareResult, null);
    }

}
