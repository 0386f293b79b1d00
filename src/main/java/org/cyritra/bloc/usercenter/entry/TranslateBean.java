/*
 * Reads the base envelope and then a targetText string, which stays null when the key is absent.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

public class TranslateBean extends BaseResponse {

    private String targetText;

    public String getTargetText() {
        return targetText;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        super.parseJson(jsonObject);
        // jsonObject must be non-null: the base call tolerates null, but this call throws on it.
        targetText = optString(jsonObject, "targetText");
    }
}
