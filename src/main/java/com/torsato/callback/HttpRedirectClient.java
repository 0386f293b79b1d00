/*
 * Sends one request described by a RedirectCallback through HttpRequest. For a 301 or 302 status
 * it sends the request once more to the address in the Location header. Timeouts come from
 * RedirectClientBuilder, and the default of zero lets HttpRequest's builder substitute its
 * ten-second default. setCallback must be called before execute, which reads the method, URL and
 * headers from the callback and writes the redirect target back into it.
 */
package com.torsato.callback;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

// 遇到 301/302 时按 Location 再请求一次
public class HttpRedirectClient {
    private int connectTimeout;

    private int readTimeout;

    /**
     * Neither constructor sets this field, so it stays null until setCallback is called.
     */
    private RedirectCallback callback;

    public HttpRedirectClient() {
        this(new RedirectClientBuilder());
    }

    HttpRedirectClient(RedirectClientBuilder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }


    public HttpRedirectClient setCallback(RedirectCallback callback) {
        this.callback = callback;
        return this;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public ApiResponse execute() throws IOException, KeyManagementException, NoSuchAlgorithmException {
        HttpRequest req = new HttpRequest.RequestBuilder()
                .setConnectTimeout(this.connectTimeout)
                .setReadTimeout(this.readTimeout)
                .setMethod(this.callback.getMethod())
                .setUrl(this.callback.getUrl())
                .setRequestHeaders(this.callback.getHeaders())
                .build();

        ApiResponse response = req.execute();

        // Only one hop is followed; a second redirect response is returned as it is. A missing
        // Location header gives an empty string, and the second build then throws
        // IllegalArgumentException.
        if ((response.getStatusCode() == 301 || response.getStatusCode() == 302)) {
            String location = response.getHeaders().getHeader("Location");
            // Because the target is stored in the callback, a later execute starts from the
            // redirected URL.
            callback.setUrl(location);
            req = new HttpRequest.RequestBuilder()
                    .setConnectTimeout(this.connectTimeout)
                    .setReadTimeout(this.readTimeout)
                    .setMethod(this.callback.getMethod())
                    .setUrl(location)
                    .setRequestHeaders(this.callback.getHeaders())
                    .build();
            response = req.execute();
        }

        return response;
    }

    public static class RedirectClientBuilder {
        /**
         * Zero means unset; HttpRequest.RequestBuilder replaces any value of zero or below with
         * its default.
         */
        int connectTimeout = 0;

        int readTimeout = 0;


        public RedirectClientBuilder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public HttpRedirectClient build() {
            return new HttpRedirectClient(this);
        }


        public RedirectClientBuilder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }
    }
}
