package org.cyritra.bloc.interfaces;

import android.os.Bundle;

/**
 * Events of a speech dictation engine.
 */
public interface OnVoiceDictateListener {
    void onInitFailed(String msg);

    void onInitSuccess();

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onError(int code, String msg);

    void onResult(String text);

    /**
     * From the platform recognizer, volume is rms dB cut to int and data is null.
     */
    void onVolumeChanged(int volume, byte[] data);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
