/*
 * Parses a reply carrying share channel settings. After the base envelope, each object in the
 * r_conf array becomes an RConfBean holding package name, channel name, app id, platform type and
 * app secret. getRConfBean returns the first entry, or null when none were read. Entries are only
 * appended, so the list grows with each parse of the same object.
 */
package org.cyritra.bloc.usercenter.entry;

import java.util.ArrayList;
import java.util.List;

import org.cyritra.bloc.usercenter.util.JsonParser;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareConfigResponse extends BaseResponse {

    private List<RConfBean> conf = new ArrayList<>();

    public List<RConfBean> getConf() {
        return conf;
    }

    public RConfBean getRConfBean() {
        // Null on an empty list, so callers must check before use.
        return conf.size() > 0 ? conf.get(0) : null;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);

        // json must be non-null here: the base call returns quietly on null, but optJSONArray then
        // throws NullPointerException.
        JSONArray jr = json.optJSONArray("r_conf");
        if (jr != null) {
            int length = jr.length();
            for (int i = 0; i < length; i++) {
                // optJSONObject yields null for non-object elements, which are skipped; for
                // example, [{"type":"a"}, 5] yields one entry.
                JSONObject j = jr.optJSONObject(i);
                if (j != null) {
                    RConfBean r = new RConfBean();
                    r.parseJson(j);
                    conf.add(r);
                }
            }
        }
    }



    public static class RConfBean implements JsonParser {

        private String appId;// app的id,
        private String appSecret;// app的secret,
        private String channelName;// 渠道名称,
        private String pkgName;// 包名,
        private String type;// 渠道平台,

        public JSONObject buildJson() throws JSONException {
            return null;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getPkgName() {
            return pkgName;
        }

        public String getShortName() {
            return null;
        }

        public String getType() {
            return type;
        }

        @Override
        public void parseJson(JSONObject json) {
            // optString with no default gives "" for missing keys, so these fields are not null
            // after parsing.
            pkgName = json.optString("pkgName"); // 游戏应用包名
            channelName = json.optString("channelName"); // 渠道名字
            appId = json.optString("appId"); // app的id
            type = json.optString("type"); // 渠道平台
            appSecret = json.optString("appSecret"); // app的密匙
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppSecret(String appSecret) {
            this.appSecret = appSecret;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
