/*
 * Extends the base reply with room data: type, rid, rname and communityUrl, plus a nested anchor
 * object, parsed in that order after the common envelope.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

public class LiveResult extends BaseResponse {

    /**
     * v房类型
     */
    private int type;

    /**
     * v房房号
     */
    private String rid;

    /**
     * v房或直播房间名称
     */
    private String rname;

    /**
     * 社区URL
     */
    private String communityUrl;

    /**
     * 主播信息
     */
    private VLiveAnchorResult liveAnchorResult;

    public String getCommunityUrl() {
        return communityUrl;
    }

    public VLiveAnchorResult getLiveAnchorResult() {
        return liveAnchorResult;
    }

    public String getRid() {
        return rid;
    }

    public String getRname() {
        return rname;
    }

    public int getType() {
        return type;
    }

    @Override
    public void parseJson(JSONObject object) {
        super.parseJson(object);

        // optInteger returns the non-null default 0 when type is missing, so unboxing into the int
        // cannot meet null.
        type = optInteger(object, "type", 0);

        // Absent keys give null from optStringWithDefault despite the "" default.
        rid = optStringWithDefault(object, "rid","");

        rname = optStringWithDefault(object, "rname","");

        communityUrl = optStringWithDefault(object, "communityUrl","");

        JSONObject anchorJsonObject = object.optJSONObject("anchor");

        // A fresh anchor object is created on every parse, so getLiveAnchorResult is non-null
        // after parsing even when anchor is absent; in that case it is left unparsed.
        liveAnchorResult = new VLiveAnchorResult();

        if (anchorJsonObject != null) {
            liveAnchorResult.parseJson(anchorJsonObject);
        }

    }
}
