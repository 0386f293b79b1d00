package org.cyritra.bloc.utils;

import org.cyritra.bloc.interfaces.OnVoiceDictateListener;

/**
 * Where the voice dictation float passes the engine's events (listener) and the text to send (resultListener);
 * the game sets them.
 */
public class VoiceDictateRelay {
    public static OnVoiceDictateListener listener;
    public static OnVoiceDictateListener resultListener;
}
