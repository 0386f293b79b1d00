/*
 * Runs a Request2 through HttpCall with the client's timeouts, following at most one 301 or 302
 * redirect. Timeouts left at 0 are replaced by HttpCall's 10000 ms defaults. The request must be
 * set with setRequest before execute. When a redirect is followed, execute also changes that
 * request's URL.
 */
package org.cyritra.bloc.http;

public class HttpClient {

    private int connectTimeout;
    private int readTimeout;

    private Request2 request;

    public static class HttpClientBuilder {

        int connectTimeout = 0;
        int readTimeout = 0;


        public HttpClientBuilder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public HttpClientBuilder readTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }

    HttpClient(HttpClientBuilder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    public HttpClient() {
        this(new HttpClientBuilder());
    }

    public HttpClient setRequest(Request2 request) {
        this.request = request;
        return this;
    }

    public HttpResponse execute() throws Exception {
        HttpCall httpCall = new HttpCall.CallBuilder()
                .connectTimeout(connectTimeout)
                .readTimeout(readTimeout)
                .method(request.getMethod())
                .url(request.getUrl())
                .params(request.getParams())
                .build();
        HttpResponse response = httpCall.execute();
        // The redirect target comes from the exact-case "Location" header. If that header is
        // absent, getHeader returns an empty string and the second build throws
        // IllegalArgumentException; a relative target fails the scheme check the same way. A
        // second redirect response is returned as is.
        if (response.getCode() == 301 || response.getCode() == 302) {
            String redirect = response.getHeaders().getHeader("Location");
            // The request keeps the new URL after execute returns. For GET, the new CallBuilder
            // appends the params to the redirect URL again.
            request.setUrl(redirect);
            HttpCall redirectCall = new HttpCall.CallBuilder()
                    .connectTimeout(connectTimeout)
                    .readTimeout(readTimeout)
                    .method(request.getMethod())
                    .url(redirect)
                    .params(request.getParams())
                    .build();
            response = redirectCall.execute();
        }
        return response;

    }
}
