/*
 * Handles a choice in the third-party share dialog. It takes the JSON parameters stored under the
 * chosen platform's share type in the ShareRunnable's params map, builds ShareContent from them,
 * and starts the share through ThirdShareRunnable. When an image URL is present, the share waits
 * for the controller's cached image load via ThirdShareImageCallback. Otherwise it runs on the
 * main thread, either directly or by posting to the controller's handler.
 */
package org.cyritra.bloc.usercenter.general;

import android.os.Looper;
import android.util.Log;

import org.cyritra.bloc.third.BaseThird;
import org.cyritra.bloc.third.ShareDialog2;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.utils.StringUtils;
import org.json.JSONObject;

class ShareResultCallback implements ShareDialog2.ShareSelectListener {
    final ShareRunnable task;

    ShareResultCallback(ShareRunnable task) {
        this.task = task;
    }

    @Override
    public void onShareSelected(BaseThird third, int position) {
        String desc = null;
        int type = third.getShareType();
        // The map is raw, so the entry is cast. No entry for the chosen type logs a message and
        // drops the selection.
        JSONObject jsonObject = (JSONObject) this.task.params.get(type);
        if (jsonObject == null) {
            Log.d("WebController", "The params is NULL");
            return;
        }
        String iconUrl;
        String link;
        String title;
        // optInt returns 0 when "type" is missing, so such params take the image-only path with
        // null title, link and text. Type 1 fills all four fields, and any other type ends without
        // sharing.
        switch (jsonObject.optInt("type")) {
            case 0:
                iconUrl = jsonObject.optString("image_url");
                link = null;
                title = null;
                break;
            case 1:
                title = jsonObject.optString("title");
                link = jsonObject.optString("link");
                desc = jsonObject.optString("desc");
                iconUrl = jsonObject.optString("image_url");
                break;
            default:
                return;
        }
        ShareContent shareContent = new ShareContent();
        shareContent.setText(desc);
        shareContent.setTitle(title);
        shareContent.setUrl(link);
        Runnable onDone = new ThirdShareRunnable(this, third, shareContent);
        if (!StringUtils.isEmpty(iconUrl)) {
            try {
                this.task.controller.loadCachedImage(iconUrl, new ThirdShareImageCallback(this, shareContent, onDone));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Looper.getMainLooper() == Looper.myLooper()) {
            onDone.run();
        } else {
            this.task.controller.handler.post(onDone);
        }
    }

}
