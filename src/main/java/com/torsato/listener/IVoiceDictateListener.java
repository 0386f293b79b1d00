/*
 * Callback set for voice dictation: initialization outcome, speech start and end, recognized text
 * and errors, plus two deprecated volume and event hooks.
 */
package com.torsato.listener;

import android.os.Bundle;

public interface IVoiceDictateListener {
    @Deprecated
    public void onVolumeChanged(int volume, byte[] data);

    public void onBeginOfSpeech();

    public void onEndOfSpeech();

    public void onResult(String result);

    public void onError(int code, String msg);

    @Deprecated
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj);

    void onInitFailed(String msg);

    void onInitSuccess();
}
