/*
 * Adapts the generic callback: the argument is cast to Boolean, then the stored intent is applied
 * to the browser view whatever that Boolean's value.
 */
package org.cyritra.bloc.usercenter.view;

import android.content.Intent;

import org.cyritra.bloc.interfaces.CallBack;

class BrowserIntentCallback implements CallBack {
    final BrowserView view;
    final Intent intent;

    BrowserIntentCallback(BrowserView view, Intent intent) {
        this.view = view;
        this.intent = intent;
    }

    @Override
    public void onCall(Object object) {
        // A non-Boolean argument fails this cast with ClassCastException, so the intent is not
        // applied.
        this.handleResult((Boolean) object);
    }

    public void handleResult(Boolean result) {
        view.applyIntent(intent);
    }
}
