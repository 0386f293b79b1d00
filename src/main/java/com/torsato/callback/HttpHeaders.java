/*
 * Holds HTTP headers as a map from header name to a list of values, built through HeadersBuilder.
 * HttpRequest builds one from a connection's header fields and copies a request's headers onto a
 * connection by name through getHeader. Readers and writers all work on the same map instance.
 */
package com.torsato.callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpHeaders {

    /**
     * The builder always creates this map, so it is non-null after building; the map and its value
     * lists are shared by reference, not copied.
     */
    private HashMap<String, List<String>> headers;

    HttpHeaders(HeadersBuilder builder) {
        this.headers = builder.headers;
    }

    /**
     * Joins all values of a key with ";", so ["a","b"] yields "a;b"; a missing key or a null list
     * yields an empty string, never null.
     */
    public String getHeader(String key) {
        StringBuilder result = new StringBuilder();
        if (headers != null
                && headers.containsKey(key)
                && headers.get(key) != null) {
            for (int i = 0; i < headers.get(key).size(); i++) {
                result.append(headers.get(key).get(i));
                if (i < headers.get(key).size() - 1) {
                    result.append(";");
                }
            }
        }
        return result.toString();
    }

    /**
     * Returns the live map, so changes made through it change this object.
     */
    public HashMap<String, List<String>> getHeaders() {
        return headers;
    }

    /**
     * Replaces any existing values with a one-element list.
     */
    public void setHeader(String key, String newValue) {
        List<String> values = new ArrayList<>();
        values.add(newValue);
        headers.put(key, values);
    }

    public List<String> getHeaderValues(String key) {
        return headers.get(key);
    }

    /**
     * When the key already has a list, the new value is appended to that same list in place;
     * otherwise a new list is started.
     */
    public void addHeader(String key, String value) {
        List<String> values = null;

        if (this.headers.containsKey(key)) {
            values = this.headers.get(key);
        }
        if (values == null) {
            values = new ArrayList<>();
        }
        values.add(value);
        this.headers.put(key, values);
    }

    public static class HeadersBuilder {
        HashMap<String, List<String>> headers;

        public HeadersBuilder() {
            headers = new HashMap<>();
        }

        /**
         * Copies entries by reference; a key already present is overwritten.
         */
        public HeadersBuilder putAllHeaders(Map<String, List<String>> data) {
            Iterator<String> iter = data.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                headers.put(key, data.get(key));
            }
            return this;
        }

        public HttpHeaders build() {
            return new HttpHeaders(this);
        }
    }
}
