/*
 * Holds the result of one HttpCall, assembled through HttpResponseBuilder: status code, raw body
 * bytes and response headers.
 */
package org.cyritra.bloc.http;

import com.torsato.core.StreamUtils;

public class HttpResponse {

    private int code;

    private byte[] body;

    private Headers headers;

    public static class HttpResponseBuilder {

        /**
         * -1 marks a response whose code was never set.
         */
        int code = -1;

        byte[] body;
        Headers headers;

        public HttpResponseBuilder setCode(int code) {
            this.code = code;
            return this;
        }

        public HttpResponseBuilder setHeaders(Headers headers) {
            this.headers = headers;
            return this;
        }

        public HttpResponseBuilder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public HttpResponse build() {
            return new HttpResponse(this);
        }

    }

    HttpResponse(HttpResponseBuilder builder) {
        this.code = builder.code;
        this.body = builder.body;
        this.headers = builder.headers;

    }


    public int getCode() {
        return code;
    }

    public Headers getHeaders() {
        return headers;
    }

    /**
     * Converts the body with the stream helper. Any exception from that conversion is swallowed
     * and an empty string is returned, so a failed conversion looks the same as an empty body.
     */
    public String getBodyString() {
        String bodyString = "";
        try {
            bodyString = StreamUtils.bytesToString(body);
        } catch (Exception e) {

        }
        return bodyString;
    }

}
