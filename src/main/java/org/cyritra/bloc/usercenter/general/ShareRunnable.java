/*
 * Starts a share from a WebController. It first installs a ShareResultCallback as the share
 * dialog's select listener. It then shows the third-party share dialog, unless the controller
 * lists no share types while params has entries. In that case it shares directly, using the params
 * entry keyed by 1: it builds ShareContent from that JSON and passes it to DirectShareAction,
 * either at once or after DirectShareImageCallback receives the icon image.
 */
package org.cyritra.bloc.usercenter.general;

import android.util.Log;

import java.util.Map;

import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.utils.StringUtils;
import org.json.JSONObject;

class ShareRunnable implements Runnable {
    final WebController controller;
    final Map params;

    ShareRunnable(WebController controller, Map params) {
        this.controller = controller;
        this.params = params;
    }

    @Override
    public void run() {
        String desc = null;
        // Installed before any branch, so a later dialog choice reads this run's params map.
        this.controller.thirdPartyShare.setSelectListener(new ShareResultCallback(this));

        // Example: no share types and params {1: json} takes the direct path. No share types and
        // an empty params map falls through and shows the dialog.
        if (this.controller.shareTypes.size() == 0 && this.params.size() > 0) {
            // The key 1 is autoboxed to Integer for the lookup. A missing entry logs a message and
            // returns without showing the dialog.
            JSONObject jsonObject = (JSONObject) this.params.get(1);
            if (jsonObject == null) {
                Log.d("WebController", "The params is NULL");
                return;
            }
            String iconUrl;
            String link;
            String title;
            // A missing "type" reads as 0, giving an image-only share with null title, link and
            // text. Unknown types return without sharing.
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
            DirectShareAction onDone = new DirectShareAction(this, shareContent);
            // With an icon, the share waits for the image fetch; without one, it shares at once.
            if (!StringUtils.isEmpty(iconUrl)) {
                try {
                    this.controller.loadCachedImage(iconUrl, new DirectShareImageCallback(this, shareContent, onDone));
                    return;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
            }
            onDone.run();
            return;
        }
        this.controller.thirdPartyShare.show();
    }

}
