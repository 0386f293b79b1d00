/*
 * Empty Handler subclass; its no-argument constructor binds it to the Looper of the thread that
 * creates it.
 */
package com.raldenor.dhlibrary.dh.sdk;

import android.os.Handler;

public class RaldeNorSDKHandler extends Handler {

    public RaldeNorSDKHandler(){
    }

}
