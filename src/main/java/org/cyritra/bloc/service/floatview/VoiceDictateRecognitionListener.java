package org.cyritra.bloc.service.floatview;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

import org.cyritra.bloc.interfaces.OnVoiceDictateListener;

/**
 * The platform recognizer's events, handed to the panel's dictation listener; the best result's text goes on.
 */
class VoiceDictateRecognitionListener implements RecognitionListener {
    final VoiceDictateFloatView floatView;

    VoiceDictateRecognitionListener(VoiceDictateFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
        floatView.listener.onBeginOfSpeech();
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // The rms level is cut to int, and no audio bytes are passed on.
        floatView.listener.onVolumeChanged((int) rmsdB, null);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        floatView.listener.onEndOfSpeech();
    }

    @Override
    public void onError(int error) {
        // The platform's error code goes on with the panel's own fail text, not a message for that
        // code.
        floatView.listener.onError(error, floatView.failText);
    }

    @Override
    public void onResults(Bundle results) {
        // Results are ranked, so index 0 is the best guess; no result becomes an empty string.
        ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        floatView.listener.onResult(texts == null || texts.isEmpty() ? "" : texts.get(0));
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        // The platform event has no int arguments, so both are passed as 0.
        floatView.listener.onEvent(eventType, 0, 0, params);
    }
}
