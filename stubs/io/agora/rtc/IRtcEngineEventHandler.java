package io.agora.rtc;

/**
 * Stand-in for the Agora voice SDK: the events the engine reports; an app overrides the ones it wants.
 */
public abstract class IRtcEngineEventHandler {

    /** Loudness of one speaker in a volume report. */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onError(int err) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onWarning(int warn) {
    }
}
