/*
 * Receives the integer outcome of a contact sync and rebroadcasts it under the contact action with
 * a "result" extra.
 */
package org.cyritra.bloc.receiver;

import android.content.Context;
import android.content.Intent;

import org.cyritra.bloc.interfaces.CallBack;

class ContactCallback implements CallBack{

    final Context context;
    final ISDKReceiver receiver;

    ContactCallback(ISDKReceiver isdkReceiver, Context context) {
        this.receiver = isdkReceiver;
        this.context = context;
    }

    @Override
    public void onCall(Object arg) {
        // Callers must pass an Integer; any other type throws ClassCastException here.
        sendContact((Integer)arg);
    }

    public void sendContact(Integer result) {
        Intent intent = new Intent("org.cyritra.bloc.contact");
        intent.putExtra("result", result);
        context.sendBroadcast(intent);
    }

}
