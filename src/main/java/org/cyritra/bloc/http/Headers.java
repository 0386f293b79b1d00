/*
 * Holds a map from header name to its list of values, built through HeadersBuilder. It carries
 * request headers into a connection and response headers out of one.
 */
package org.cyritra.bloc.http;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Headers {

    private HashMap<String, List<String>> headers;

    public static class HeadersBuilder {

        HashMap<String, List<String>> headers = new HashMap<>();

        /**
         * Each entry's list is stored as the same reference, not copied, and a key added later
         * replaces an earlier one.
         */
        public HeadersBuilder addAll(Map<String, List<String>> headers) {
            for (String key : headers.keySet()) {
                this.headers.put(key, headers.get(key));
            }
            return this;
        }

        public Headers build() {
            return new Headers(this);
        }
    }

    Headers(HeadersBuilder builder) {
        this.headers = builder.headers;

    }

    /**
     * Joins all values for an exact, case-sensitive key with ';', so ["a=1", "b=2"] gives
     * "a=1;b=2". An unknown key or a null list gives an empty string, never null.
     */
    public String getHeader(String key) {
        StringBuilder sb = new StringBuilder();
        if (headers != null
                && headers.containsKey(key)
                && headers.get(key) != null) {
            for (int i = 0; i < headers.get(key).size(); i++) {
                sb.append(headers.get(key).get(i));
                if (i < headers.get(key).size() - 1) {
                    sb.append(";");
                }
            }
        }
        return sb.toString();
    }

    public HashMap<String, List<String>> getHeaders() {
        return headers;
    }
}
