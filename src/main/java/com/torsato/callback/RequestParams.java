/*
 * Keeps request parameters in a map filled by ParamsBuilder and renders them as a URL-encoded form
 * string. HttpRequest uses that string both as a GET query string and as a POST body.
 */
package com.torsato.callback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RequestParams {
    /**
     * The same map the builder holds, so addParam calls made after build still change this object.
     */
    HashMap<String, Object> params;

    RequestParams(ParamsBuilder builder) {
        this.params = builder.params;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    /**
     * Pairs appear in HashMap iteration order, joined by "&"; keys and values are UTF-8
     * form-encoded, so {"q":"a b"} gives "q=a+b", and an empty map gives "". Each value must be a
     * non-null String, since it is cast to String and encoded.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        List<String> keys = new ArrayList<>(params.keySet());
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = (String) params.get(key);
            if (i != 0) {
                sb.append("&");
            }
            try {
                sb.append(URLEncoder.encode(key,
                        "UTF-8")).append("=").append(
                        URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {

            }
        }

        return sb.toString();
    }

    public static class ParamsBuilder {
        HashMap<String, Object> params;

        public ParamsBuilder() {
            params = new HashMap<>();
        }

        /**
         * A repeated key replaces the earlier value.
         */
        public ParamsBuilder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public RequestParams build() {
            return new RequestParams(this);
        }
    }
}
