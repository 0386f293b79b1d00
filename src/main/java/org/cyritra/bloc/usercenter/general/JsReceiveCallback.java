/*
 * Comment-dialog callback that packs the submitted id, type and text into a JSON object. It passes
 * the object's string form as the single argument to the page's appJSReceive JavaScript function
 * through the controller.
 */
package org.cyritra.bloc.usercenter.general;

import org.cyritra.bloc.usercenter.widget.CommentDialog;
import org.json.JSONException;
import org.json.JSONObject;

class JsReceiveCallback implements CommentDialog.CommentCallback {
    private final WebController controller;
    private final CommentDialog dialog;

    JsReceiveCallback(WebController controller, CommentDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onComment(String id, String type, String text) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("type", type);
            jsonObject.put("text", text);
            this.controller.callJavaScriptMethod("appJSReceive", new String[]{jsonObject.toString()});
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These calls sit outside the try, so the dialog is still closed and emptied when building
        // the JSON throws.
        this.dialog.dismiss();
        this.dialog.clearFields();
    }

}
