/*
 * CallBack that receives a saved image's path and copies that image into the device gallery
 * through AppUtils, using the bridge controller's activity. It then shows a toast with the
 * save-to-album string.
 */
package org.cyritra.bloc.usercenter.general;

import java.io.File;
import java.io.IOException;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.util.AppUtils;
import org.cyritra.bloc.utils.ResUtils;

class SaveAlbumCallback implements CallBack {
    private final WebController.JsBridge bridge;

    SaveAlbumCallback(WebController.JsBridge bridge) {
        this.bridge = bridge;
    }

    public void saveImage(String path) {
        try {
            AppUtils.saveImageToGallery(this.bridge.controller.activity, new File(path));
            bridge.controller.showToast(this.bridge.controller.activity.getString(ResUtils.id(this.bridge.controller.activity, R.string.bloc_web_save_album)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCall(Object result) {
        // The result is cast to String, so a non-String result throws ClassCastException.
        saveImage((String) result);
    }
}
