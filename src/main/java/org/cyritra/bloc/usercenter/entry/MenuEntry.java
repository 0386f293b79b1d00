/*
 * A menu item with a title, a link and a spot marker read from JSON; isExit reports whether spot
 * equals 1.
 */
package org.cyritra.bloc.usercenter.entry;

import org.cyritra.bloc.usercenter.util.JsonParser;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：菜单
 */
public class MenuEntry implements JsonParser {

    public String title;
    public String link;
    /**
     * Holds -1 before parsing; after parsing, a missing spot becomes 0 because optInt defaults to
     * 0.
     */
    public int spot =-1;
    public  boolean isExit(){
       // True only for spot 1; both -1 and 0 give false.
       return spot!=-1 && spot==1;
    }
    @Override
    public void parseJson(JSONObject json) {
        if(json!=null){
            title = json.optString("title");
            link = json.optString("link");
            spot = json.optInt("spot");
        }

    }

    public JSONObject buildJson() throws JSONException {
        return null;
    }

    public String getShortName() {
        return null;
    }
}
