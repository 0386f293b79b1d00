package org.cyritra.bloc.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One page's toolbar settings from the nav config ("colors" entry): where the toolbar sits ("top", "left",
 * "right", else the bottom) and its background colour.
 */
public class BlocInfo implements Serializable {

    private String position;
    private String backgroundColor;

    public void parseJson(JSONObject json) {
        // A missing key leaves null, not an empty string; a null position means the bottom.
        position = json.optString("position", null);
        backgroundColor = json.optString("backgroundColor", null);
    }

    public String getPosition() {
        return position;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
