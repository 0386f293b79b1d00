/*
 * Receives Agora RTC engine callbacks and relays them to the owning SwSdkUtil. A successful join
 * stores the channel as its room id and sets its login and playing flags. Volume and join events
 * are posted to its handler as notify tasks, but only when a room listener is set. Errors are
 * shown as toasts through the same handler.
 */
package org.cyritra.bloc.utils;

import android.widget.Toast;

import io.agora.rtc.IRtcEngineEventHandler;

class AgoraEventHandler extends IRtcEngineEventHandler {
    final SwSdkUtil util;

    AgoraEventHandler(SwSdkUtil sdk) {
        util = sdk;
    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        // Volume updates are dropped entirely while no room listener is registered.
        if (util.roomListener != null) {
            util.handler.post(new AudioChangeNotifyTask(this, speakers));
        }
    }

    @Override
    public void onError(final int err) {
        super.onError(err);
        // Shows a toast with the raw error code, on the main thread: the engine reports from its own.
        util.handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SwSdkUtil.appContext, "onError：" + err,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        util.roomId = channel;
        util.isLogin = true;
        util.playing = true;
        if (util.roomListener != null) {
            util.handler.post(new JoinChannelNotifyTask(this));
        }

    }

    @Override
    public void onWarning(int warn) {
        super.onWarning(warn);
    }

}
