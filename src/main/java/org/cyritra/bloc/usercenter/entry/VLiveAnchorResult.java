package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

/**
 * The anchor (host) of a live room in a live reply.
 */
public class VLiveAnchorResult {

    private String uid;
    private String nickname;
    private String avatar;

    public void parseJson(JSONObject json) {
        // Each field is null when its key is absent from the reply.
        uid = json.optString("uid", null);
        nickname = json.optString("nickname", null);
        avatar = json.optString("avatar", null);
    }
}
