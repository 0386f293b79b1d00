package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the Agora voice engine (a device service): it keeps the call and the audio mixing the app starts,
 * and reports joining through the event handler on the main thread, but captures and plays no audio.
 * Calls answer 0 on success, -2 for a bad argument, -3 when the engine is not ready for them.
 */
public class RtcEngine {

    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_READY = -3;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private String callId;
    private String mixingFile;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (context == null || handler == null) {
            throw new Exception("RtcEngine needs a context and an event handler");
        }
        if (instance == null) {
            instance = new RtcEngine(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    public int disableAudio() {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        return 0;
    }

    /** The id of the call in progress, "" outside a channel. */
    public String getCallId() {
        return callId == null ? "" : callId;
    }

    public int joinChannel(String token, final String channelName, String optionalInfo, int uid) {
        if (TextUtils.isEmpty(channelName)) {
            return ERR_INVALID_ARGUMENT;
        }
        final long start = SystemClock.elapsedRealtime();
        final int joinedUid = uid != 0 ? uid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        callId = UUID.randomUUID().toString();
        // Posted to the main thread, whereas Agora calls its handler on an engine thread, not the
        // main one.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(channelName, joinedUid, (int) (SystemClock.elapsedRealtime() - start));
            }
        });
        return 0;
    }

    /**
     * Reports nothing to the handler, whereas Agora's engine calls onLeaveChannel once the channel
     * is left.
     */
    public int leaveChannel() {
        callId = null;
        return 0;
    }

    public int monitorConnectionEvent(boolean enabled) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return uid == 0 ? ERR_INVALID_ARGUMENT : 0;
    }

    public int pauseAudioMixing() {
        if (mixingFile == null) {
            return ERR_NOT_READY;
        }
        return 0;
    }

    public int resumeAudioMixing() {
        if (mixingFile == null) {
            return ERR_NOT_READY;
        }
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int setLogFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return ERR_INVALID_ARGUMENT;
        }
        return 0;
    }

    public int setSpeakerphoneVolume(int volume) {
        if (volume < 0 || volume > 255) {
            return ERR_INVALID_ARGUMENT;
        }
        return 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        if (TextUtils.isEmpty(filePath)) {
            return ERR_INVALID_ARGUMENT;
        }
        mixingFile = filePath;
        return 0;
    }

    public int startAudioRecording(String filePath, int quality) {
        if (TextUtils.isEmpty(filePath)) {
            return ERR_INVALID_ARGUMENT;
        }
        return 0;
    }

    public int stopAudioMixing() {
        mixingFile = null;
        return 0;
    }

    public int stopAudioRecording() {
        return 0;
    }
}
