/*
 * Form parameters kept in a HashMap. toString renders them as a URL-encoded key=value string,
 * which HttpCall uses both as a GET query and as a POST body.
 */
package org.cyritra.bloc.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class Params {

    HashMap<String, Object> params;

    public static class ParamsBuilder {

        HashMap<String, Object> params;

        public ParamsBuilder() {
            params = new HashMap<String, Object>();
        }

        /**
         * Adding an existing key replaces its value.
         */
        public ParamsBuilder add(String key, Object value) {
            this.params.put(key, value);
            return this;
        }

        public Params build() {
            return new Params(this);
        }



    }

    /**
     * The built Params uses the builder's own map, so adding to the builder after build also
     * changes this object.
     */
    Params(ParamsBuilder builder) {
        this.params = builder.params;
    }


    public HashMap<String, Object> getParams() {
        return params;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        List<String> keys = new ArrayList<String>(this.params.keySet());
        for (int i = 0; i < keys.size(); i++) {
            String key =  keys.get(i);
            String value = (String) this.params.get(key);
            if (i != 0) {
                sb.append("&");
            }
            try {
                sb.append(URLEncoder.encode(key, "UTF-8"))
                        .append("=").append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // 完全不会出现这个异常
            }
        }
        return sb.toString();
    }
}
