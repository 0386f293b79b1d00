package org.cyritra.bloc.usercenter.webkit;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Appends query parameters (in key order) to a URL; a URL that already has a query keeps it.
 */
public class UrlBuilder {

    /**
     * The URL with the parameters URL-encoded.
     */
    public static String build(String url, Map<String, String> params) throws UnsupportedEncodingException {
        return append(url, params, true);
    }

    /**
     * The URL with the parameters as they are, for the request log.
     */
    public static String buildForLog(String url, Map<String, String> params) throws UnsupportedEncodingException {
        return append(url, params, false);
    }

    /**
     * The same as build (the signed-post URL calls it under this name).
     */
    public static String buildPlain(String url, Map<String, String> params) throws UnsupportedEncodingException {
        return build(url, params);
    }

    private static String append(String url, Map<String, String> params, boolean encode)
            throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder(url);
        char sep = url.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            sb.append(sep).append(e.getKey()).append('=')
                    .append(encode ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
            sep = '&';
        }
        return sb.toString();
    }
}
