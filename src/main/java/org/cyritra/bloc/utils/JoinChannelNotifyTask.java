package org.cyritra.bloc.utils;

/**
 * Tells the room listener, on the main thread, that the room was joined.
 */
class JoinChannelNotifyTask implements Runnable {
    final AgoraEventHandler handler;

    JoinChannelNotifyTask(AgoraEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.util.roomListener != null) {
            handler.util.roomListener.onJoinChannel(handler.util.roomId);
        }
    }
}
