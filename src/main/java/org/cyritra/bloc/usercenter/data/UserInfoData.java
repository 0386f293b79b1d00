package org.cyritra.bloc.usercenter.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The community user bound to the role (uid, its token, role id), kept as JSON text.
 */
public class UserInfoData {

    private String uid;
    private String sChusToken;
    private String rid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setsChusToken(String token) {
        this.sChusToken = token;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String serialize() throws IOException {
        try {
            // JSONObject.put with a null value removes the key, so unset fields are left out of
            // the text.
            return new JSONObject().put("uid", uid).put("token", sChusToken).put("roleid", rid).toString();
        } catch (JSONException e) {
            // JSON errors come out as IOException.
            throw new IOException(e);
        }
    }
}
