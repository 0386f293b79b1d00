/*
 * Page lifecycle hooks that a host forwards to its page views: page shown, activity results and
 * new intents.
 */
package org.cyritra.bloc.usercenter.view;

import android.content.Intent;

/**
 * 页面事件回调
 */
public interface ActivityHandler {
    /**
     * 页面显示
     */
    void onPageShow();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onNewIntent(Intent newIntent);
}
