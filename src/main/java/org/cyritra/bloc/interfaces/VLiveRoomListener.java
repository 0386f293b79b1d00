package org.cyritra.bloc.interfaces;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Told about the voice room: joining it, who is speaking how loud, and the room's sound being turned on or off.
 */
public interface VLiveRoomListener {
    void onJoinChannel(String roomId);

    /**
     * One entry per speaker, in the Agora engine's own type.
     */
    void onAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] speakers);

    void onVoiceChange(boolean enabled);
}
