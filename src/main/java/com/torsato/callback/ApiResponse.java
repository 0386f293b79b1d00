package com.torsato.callback;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * One server answer: the status code, the headers and the whole body; the body read as JSON on demand.
 */
public class ApiResponse {

    private final int statusCode;
    private final byte[] body;
    private final HttpHeaders headers;

    ApiResponse(ResponseBuilder builder) {
        this.statusCode = builder.code;
        this.body = builder.body;
        this.headers = builder.headers;
    }

    /**
     * A 2xx answer with a body.
     */
    public boolean isSuccess() {
        // An answer with no body is not a success even when the status is 2xx.
        return statusCode >= 200 && statusCode < 300 && body != null;
    }

    /**
     * The body as a JSON object, or null when it is none.
     */
    public JSONObject getJson() {
        try {
            // The body is decoded as UTF-8. Text that is not a JSON object also yields null, so
            // callers cannot tell it from no body.
            return body == null ? null : new JSONObject(new String(body, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    public String getErrorMessage() {
        // The whole body goes into the message, however long it is.
        return "http " + statusCode + (body == null ? ", no body" : ", " + new String(body, StandardCharsets.UTF_8));
    }

    public int getStatusCode() {
        return statusCode;
    }

    public HttpHeaders getHeaders() {
        // Never null: an empty header set is returned when none were given.
        return headers != null ? headers : new HttpHeaders.HeadersBuilder().build();
    }

    public static class ResponseBuilder {
        /**
         * Stays 0 if setCode is never called, so isSuccess is false.
         */
        int code;
        byte[] body;
        HttpHeaders headers;

        public ResponseBuilder setCode(int code) {
            this.code = code;
            return this;
        }

        public ResponseBuilder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public ResponseBuilder setHeaders(HttpHeaders headers) {
            this.headers = headers;
            return this;
        }

        public ApiResponse build() {
            return new ApiResponse(this);
        }
    }
}
