/*
 * Wraps a single Agora RtcEngine behind a lazily built singleton and tracks voice-room state
 * around it. getInstance stores the context first, so that the constructor's initSdk can create
 * the engine from it. The engine lives in a static field, while the initialized flag lives on the
 * instance. Most wrapper methods log and return a fallback (-1, "0" or nothing) when no engine
 * exists, and otherwise pass the engine's result through. The mute and leave calls also update the
 * playing, recording, isLogin and roomId flags, remote mute changes notify the registered
 * listeners, and destroy or recycle tears the engine down and resets the flags.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import org.cyritra.bloc.interfaces.VLiveRoomListener;

public class SwSdkUtil
{
    private static RtcEngine rtcEngine;
    private static String appId;
    /**
     * Overwritten by every getInstance call; initSdk reads it when it creates the engine.
     */
    static Context appContext;
    private static SwSdkUtil instance = null;
    private boolean initialized = false;
    boolean playing = false;
    private boolean recording = false;
    public String roomId = "";
    public boolean isLogin = false;
    Handler handler;
    private IRtcEngineEventHandler engineHandler;
    private VoiceChangeListener voiceListener;
    VLiveRoomListener roomListener;

    private SwSdkUtil()
    {
        // new Handler() binds to the looper of the calling thread, so the first getInstance must
        // run on a thread that has one, such as the main thread.
        this.handler = new Handler();
        // The event handler is built before initSdk because RtcEngine.create receives it.
        this.engineHandler = new AgoraEventHandler(this);

        if (!this.initialized)
            initSdk();
    }

    public static SwSdkUtil getInstance(Context context)
    {
        // Stored even when the instance already exists. A new context only reaches the engine
        // after recycle or destroy lets a new instance be built.
        appContext = context;
        if (instance == null)
            synchronized (SwSdkUtil.class)
            {
                if (instance == null)
                    instance = new SwSdkUtil();
            }
        return instance;
    }

    public static void recycle()
    {
        if (instance != null)
            instance.destroy();
        // Cleared even when destroy skipped its work because the engine was never initialized.
        instance = null;
    }

    public void destroy()
    {
        try
        {
            if (this.initialized)
            {
                this.roomId = null;
                this.isLogin = false;
                this.playing = false;
                this.initialized = false;
                // Dropping the static instance makes the next getInstance build a new wrapper.
                // Existing references keep this reset object, whose roomId is null rather than the
                // empty string leaveChannel uses.
                instance = null;
                RtcEngine.destroy();
            }
        }
        catch (Throwable throwable)
        {
            // Any failure during teardown is printed and swallowed, so callers never see it.
            throwable.printStackTrace();
        }
    }

    public void disableAudio()
    {
        if (rtcEngine == null)
            Log.e("bloc", "SwSdkUtil:RtcEngine not init!!");
        else
            rtcEngine.disableAudio();
    }

    public void enableAudio()
    {
        if (rtcEngine == null)
            Log.e("bloc", "SwSdkUtil:RtcEngine not init!!");
        else
            rtcEngine.enableAudio();
    }

    public void enableAudioVolumeIndication(int interval, int smooth)
    {
        if (rtcEngine == null)
            Log.e("bloc", "SwSdkUtil:RtcEngine not init!!");
        else
            rtcEngine.enableAudioVolumeIndication(interval, smooth);
    }

    public String getCallId()
    {
        if (rtcEngine == null)
        {
            Log.e("bloc", "SwSdkUtil:RtcEngine not init!!");
            // Returns the string "0" when no engine exists.
            return "0";
        }
        return rtcEngine.getCallId();
    }

    public void initSdk()
    {
        try
        {
            if (this.initialized)
                Log.e("bloc", "SwSdkUtil:RtcEngine has init!!");
            else
            {
                // If create throws, the exception is printed, initialized stays false and
                // rtcEngine keeps its previous value, which is null before the first successful
                // create.
                rtcEngine = RtcEngine.create(appContext, appId, this.engineHandler);
                // Volume indication starts with interval 500 and smooth 3, in the same argument
                // order as enableAudioVolumeIndication above.
                rtcEngine.enableAudioVolumeIndication(500, 3);
                this.initialized = true;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public boolean isAudio()
    {
        return (isLogin()) && (this.playing);
    }

    public boolean isLogin()
    {
        return this.isLogin;
    }

    public boolean isPlaying()
    {
        return this.playing;
    }

    public boolean isRecording()
    {
        return this.recording;
    }

    public void joinChannel(String channelName, String optionalInfo, int uid)
    {
        if (rtcEngine == null)
            Log.e("bloc", "SwSdkUtil:RtcEngine not init!!");
        else
            rtcEngine.joinChannel("", channelName, optionalInfo, uid);
    }

    public int leaveChannel()
    {
        if (rtcEngine == null)
        {
            Log.e("bloc", "SwSdkUtil:RtcEngine not init!!");
            // A missing engine returns -1 without touching any state.
            return -1;
        }
        int ret = rtcEngine.leaveChannel();
        // On success, code 0, login and playback are cleared and roomId is reset to the empty
        // string.
        if (ret == 0)
        {
            this.isLogin = false;
            this.playing = false;
            this.roomId = "";
            return ret;
        }
        // Any non-zero result marks the wrapper as still logged in and leaves playing and roomId
        // as they were.
        this.isLogin = true;
        return ret;
    }

    public void monitorConnectionEvent(boolean enabled)
    {
        if (rtcEngine == null)
            Log.e("bloc", "SwSdkUtil:RtcEngine not init!!");
        else
            rtcEngine.monitorConnectionEvent(enabled);
    }

    public int muteAllRemoteAudioStreams(boolean muted)
    {
        if (rtcEngine != null)
        {
            int i = rtcEngine.muteAllRemoteAudioStreams(muted);
            // Flags and listeners change only on success. For muted true, playing becomes false
            // and both listeners get false, the inverse of muted.
            if (i == 0)
            {
                if (muted)
                {
                    this.playing = false;
                }
                else
                {
                    this.playing = true;
                }
                if (this.roomListener != null)
                    this.roomListener.onVoiceChange(!muted);
                if (this.voiceListener != null)
                    this.voiceListener.onVoiceStateChanged(!muted);
            }
            return i;
        }
        // Without an engine this returns 0 and logs nothing, unlike the wrappers that return -1.
        return 0;
    }

    public int muteLocalAudioStream(boolean muted)
    {
        if (rtcEngine != null)
        {
            // recording is set before the engine call and keeps its new value even if that call
            // fails.
            if (muted)
                this.recording = false;
            else
                this.recording = true;
            return rtcEngine.muteLocalAudioStream(muted);
        }
        // Returns 0 without logging when no engine exists.
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted)
    {
        if (rtcEngine == null)
        {
            Log.e("bloc", "SwSdkUtil:RtcEngine not init!!");
            return -1;
        }
        return rtcEngine.muteRemoteAudioStream(uid, muted);
    }

    public void pauseAudioMixing()
    {
        if (rtcEngine == null)
            Log.e("bloc", "SwSdkUtil:RtcEngine not init!!");
        else
            rtcEngine.pauseAudioMixing();
    }

    public String playRoomId()
    {
        return this.roomId;
    }

    public void registerOnVoiceChangeListener(VoiceChangeListener listener)
    {
        // Only one listener is held; registering a new one replaces the previous one.
        this.voiceListener = listener;
    }

    public void registerVLiveRoomListener(VLiveRoomListener listener)
    {
        this.roomListener = listener;
    }

    public int resumeAudioMixing()
    {
        if (rtcEngine == null)
        {
            Log.e("bloc", "SwSdkUtil:RtcEngine not init!!");
            return -1;
        }
        return rtcEngine.resumeAudioMixing();
    }

    public int setAudioProfile(int profile, int scenario)
    {
        if (rtcEngine == null)
        {
            Log.e("bloc", "SwSdkUtil:RtcEngine not init!!");
            return -1;
        }
        return rtcEngine.setAudioProfile(profile, scenario);
    }

    public void setEnableSpeakerphone(boolean enabled)
    {
        if (rtcEngine == null)
            Log.e("bloc", "SwSdkUtil:RtcEngine not init!!");
        else
            rtcEngine.setEnableSpeakerphone(enabled);
    }

    public void setLogFile(String filePath)
    {
        if (rtcEngine == null)
            Log.e("bloc", "SwSdkUtil:RtcEngine not init!!");
        else
            rtcEngine.setLogFile(filePath);
    }

    public void setSpeakerphoneVolume(int volume)
    {
        if (rtcEngine == null)
            Log.e("bloc", "SwSdkUtil:RtcEngine not init!!");
        else
            rtcEngine.setSpeakerphoneVolume(volume);
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle)
    {
        if (rtcEngine == null)
        {
            Log.e("bloc", "SwSdkUtil:RtcEngine not init!!");
            return -1;
        }
        return rtcEngine.startAudioMixing(filePath, loopback, replace, cycle);
    }

    public int startAudioRecording(String filePath, int quality)
    {
        if (rtcEngine == null)
        {
            Log.e("bloc", "SwSdkUtil:RtcEngine not init!!");
            return -1;
        }
        return rtcEngine.startAudioRecording(filePath, quality);
    }

    public int stopAudioMixing()
    {
        if (rtcEngine == null)
        {
            Log.e("bloc", "SwSdkUtil:RtcEngine not init!!");
            return -1;
        }
        return rtcEngine.stopAudioMixing();
    }

    public int stopAudioRecording()
    {
        if (rtcEngine == null)
        {
            Log.e("bloc", "SwSdkUtil:RtcEngine not init!!");
            return -1;
        }
        return rtcEngine.stopAudioRecording();
    }

    public void unregisterOnVoiceChangeListener()
    {
        this.voiceListener = null;
    }

    public void unregisterVLiveRoomListener()
    {
        this.roomListener = null;
    }

    /**
     * Receives the new remote playback state, which is true when remote audio was unmuted.
     */
    public static abstract interface VoiceChangeListener
    {
        public abstract void onVoiceStateChanged(boolean enabled);
    }
}
