package org.cyritra.bloc.utils;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Hands a volume report to the room listener on the main thread.
 */
class AudioChangeNotifyTask implements Runnable {
    final AgoraEventHandler handler;
    final IRtcEngineEventHandler.AudioVolumeInfo[] speakers;

    AudioChangeNotifyTask(AgoraEventHandler handler, IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        this.handler = handler;
        this.speakers = speakers;
    }

    @Override
    public void run() {
        if (handler.util.roomListener != null) {
            handler.util.roomListener.onAudioVolume(speakers);
        }
    }
}
