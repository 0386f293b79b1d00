package org.cyritra.bloc.usercenter.util;

import org.json.JSONObject;

/**
 * A server reply read from its JSON.
 */
public interface JsonParser {
    /**
     * Fills the object from the reply's JSON.
     */
    void parseJson(JSONObject json);
}
