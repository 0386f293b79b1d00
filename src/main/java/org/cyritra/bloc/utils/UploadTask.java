package org.cyritra.bloc.utils;

import android.content.Context;

import java.util.ArrayList;

import org.cyritra.bloc.interfaces.CallBack;

/**
 * A batch of photos to upload for a BBS post; the callback gets the uploaded keys, or null.
 */
final class UploadTask {

    static final class Params {
        final Context context;
        final ArrayList photos;
        final CallBack callback;

        Params(Context context, ArrayList photos, CallBack callback) {
            this.context = context;
            this.photos = photos;
            this.callback = callback;
        }
    }

    final Params params;

    UploadTask(Params params) {
        this.params = params;
    }
}
