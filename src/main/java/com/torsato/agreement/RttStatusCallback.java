/*
 * Receives the result of the real-name authentication started from the popup button and only logs
 * it under RealNamePopup.TAG. The state code and message appear only in the failure log.
 */
package com.torsato.agreement;

import android.util.Log;

import com.torsato.listener.ICommonListener;

class RttStatusCallback implements ICommonListener {
    final GoRealNameListener parentListener;

    RttStatusCallback(GoRealNameListener listener) {
        parentListener = listener;
    }

    @Override
    public void onFailed(int stateCode, String errorMsg) {
        Log.d(RealNamePopup.TAG,"rtt id status failed code:"+stateCode+",msg:"+errorMsg);
    }

    @Override
    public void onSuccess(int stateCode, String msg) {
        Log.d(RealNamePopup.TAG,"rtt id status success");
    }
}
