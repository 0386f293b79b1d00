/*
 * Reacts to the user's platform choice in the share dialog. It first tells the caller's callback
 * whether a share goes ahead. When the manager holds per-platform configs, it builds ShareContent
 * from the chosen platform's config and runs a ThirdShareRunnable, downloading the config's image
 * first if there is one. With no configs or no platform chosen, it releases the ShareManager.
 */
package org.cyritra.bloc.utils;

import android.os.Looper;

import org.cyritra.bloc.third.BaseThird;
import org.cyritra.bloc.third.ShareDialog2;
import org.cyritra.bloc.third.domain.ShareContent;
import org.json.JSONObject;

class ShareResultListener implements ShareDialog2.ShareSelectListener {
    final ShowShareDialogRunnable task;

    ShareResultListener(ShowShareDialogRunnable sr) {
        task = sr;
    }

    @Override
    public void onShareSelected(BaseThird third, int selectId) {

        if (third != null) {
            boolean isSharing = false;
            // Share types 3 and 4 report onResult(false); every other platform reports true, the
            // cancelled value.
            if (third.getShareType() == 3 || third.getShareType() == 4) {
                isSharing = true;
            }

            if (isSharing) {
                if (task.callback != null) {
                    task.callback.onResult(false);
                }
            } else {
                if (task.callback != null) {
                    task.callback.onResult(true);
                }
            }
        }

        if (task.manager.shareExtras != null && third != null) {
            // 使用对应平台的分享配置
            int type = third.getShareType();
            JSONObject config = task.manager.shareExtras.get(type);
            if (config != null) {
                String title = null;
                String link = null;
                String text = null;
                String url = null;

                // Config type 0 carries only an image, and type 1 adds a title, link and
                // description; any other type returns without sharing and without releasing the
                // manager.
                switch (config.optInt("type")) {
                    case 0:
                        url = config.optString("image_url");
                        break;
                    case 1:
                        title = config.optString("title");
                        link = config.optString("link");
                        text = config.optString("desc");
                        url = config.optString("image_url");
                        break;
                    default:
                        return;
                }

                final ShareContent content = new ShareContent();
                content.setText(text);
                content.setTitle(title);
                // The config's link becomes the content URL, while image_url is used only for the
                // download below.
                content.setUrl(link);

                final Runnable share = new ThirdShareRunnable(this, third, content);

                if (!StringUtils.isEmpty(url)) {
                    try {
                        // The downloaded file's path reaches ShareImageCallback, which holds both
                        // the content and the share runnable.
                        task.manager.downloadImageToCache(task.activity, url, new ShareImageCallback(this, content, share));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        share.run();
                    } else {
                        task.manager.handler.post(share);
                    }
                }
            }
        } else {
            ShareManager.release();
        }
    }
}
