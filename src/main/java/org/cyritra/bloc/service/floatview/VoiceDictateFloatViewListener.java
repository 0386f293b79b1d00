/*
 * Receives speech dictation events, logs each under the tag Bloc.VoiceFloatView, moves
 * VoiceDictateFloatView through its speaking, converting, retry and send states, and passes init,
 * speech start and end and non-success errors on to the static VoiceDictateRelay.listener when one
 * is set. Results are handled here only, and the volume and generic event callbacks do nothing.
 */
package org.cyritra.bloc.service.floatview;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import org.cyritra.bloc.location.AppSettings;
import org.cyritra.bloc.interfaces.OnVoiceDictateListener;
import org.cyritra.bloc.utils.VoiceDictateRelay;

/**
 * 语音搜索回调
 */
class VoiceDictateFloatViewListener implements OnVoiceDictateListener {

    final VoiceDictateFloatView voiceFloatView;

    VoiceDictateFloatViewListener(VoiceDictateFloatView voiceFloatView) {
        this.voiceFloatView = voiceFloatView;
    }

    @Override
    public void onInitFailed(String msg) {

        Log.d("Bloc.VoiceFloatView", "onInitFailed:" + msg);

        if (VoiceDictateRelay.listener != null) {
            VoiceDictateRelay.listener.onInitFailed(msg);
        }
    }

    @Override
    public void onInitSuccess() {

        Log.d("Bloc.VoiceFloatView", "onInitSuccess");

        if (VoiceDictateRelay.listener != null) {
            VoiceDictateRelay.listener.onInitSuccess();
        }
    }

    @Override
    public void onBeginOfSpeech() {
        Log.d("Bloc.VoiceFloatView", "onBeginOfSpeech");

        //显示正在说话界面
        voiceFloatView.setLayoutVisibility(View.VISIBLE, View.GONE, View.GONE);

        if (VoiceDictateRelay.listener != null) {
            VoiceDictateRelay.listener.onBeginOfSpeech();
        }
    }

    @Override
    public void onEndOfSpeech() {
        Log.d("Bloc.VoiceFloatView", "onEndOfSpeech");

        //正在转换界面
        voiceFloatView.resetTimer();
        // The timer is reset before the view switches to its converting state once speech ends.
        voiceFloatView.setConvertingState();

        if (VoiceDictateRelay.listener != null) {
            VoiceDictateRelay.listener.onEndOfSpeech();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {

        Log.d("Bloc.VoiceFloatView", "onError errorCode:" + errorCode + ",errorMsg:" + errorMsg);

        // An error callback carrying the success code is treated as completion: the window is
        // removed and nothing is passed to the relay.
        if (errorCode == AppSettings.ResultCodes.successCode) {
            //移除窗口
            voiceFloatView.removeView();
        } else {
            //其他错误
            voiceFloatView.failText = errorMsg;
            //切换为重试界面
            voiceFloatView.setRetryState();
            // failText carries errorMsg only while setRetryState runs; afterwards it falls back to
            // the fixed retry prompt for later use.
            voiceFloatView.failText = "转换失败，请重试";

            if (VoiceDictateRelay.listener != null) {
                VoiceDictateRelay.listener.onError(errorCode, errorMsg);
            }
        }
    }

    @Override
    public void onResult(String results) {

        Log.d("Bloc.VoiceFloatView", "onResult:" + results);

        // Zeroed on every result, whether the text is empty or not.
        voiceFloatView.elapsed = 0;


        //显示最后的结果
        if (!TextUtils.isEmpty(results)) {

            voiceFloatView.contentText.setText(results);

            //切换到发送界面
            voiceFloatView.setSendState();
        } else {
            // Null or empty results close the window; results are never passed to the relay.
            voiceFloatView.removeView();
        }
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {

    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }
}
