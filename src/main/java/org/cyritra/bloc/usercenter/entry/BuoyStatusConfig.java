/*
 * Holds a config read from four keys, reShow, second, show and url, each falling back to 0 or an
 * empty string when missing. The setters let callers change the values after parsing.
 */
package org.cyritra.bloc.usercenter.entry;

import org.cyritra.bloc.usercenter.util.JsonParser;
import org.json.JSONException;
import org.json.JSONObject;

public class BuoyStatusConfig implements JsonParser {

    private int reShow;
    private int second;
    private int show;
    private String url;

    public JSONObject buildJson() throws JSONException {
        return null;
    }

    public int getReShow() {
        return reShow;
    }

    public int getSecond() {
        return second;
    }

    public String getShortName() {
        return null;
    }

    public int getShow() {
        return show;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void parseJson(JSONObject object) {

        reShow = object.optInt("reShow", 0);
        second = object.optInt("second", 0);
        show = object.optInt("show", 0);
        url = object.optString("url","");
    }

    public void setReShow(int reShow) {
        this.reShow = reShow;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
