/*
 * Describes a request for HttpClient: a URL, a method, and optional params and headers, built
 * through RequestBuilder. HttpClient reads the URL, method and params, and rewrites the URL with
 * setUrl when it follows a redirect.
 */
package org.cyritra.bloc.http;

public class Request2 {

    private String url;

    private String method;

    private Params params;

    private Headers headers;

    public static class RequestBuilder {

        String url;
        /**
         * Requests are GET unless post() is called. Headers start as an empty Headers object.
         */
        String method = "GET";
        Params params;
        Headers headers = new Headers.HeadersBuilder().build();


        public RequestBuilder() {
        }

        public RequestBuilder post() {
            this.method = "POST";
            return this;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder params(Params params) {
            this.params = params;
            return this;
        }

        /**
         * Only a null url is rejected here. An empty one passes and is rejected later, when
         * HttpCall builds.
         */
        public Request2 build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request2(this);
        }


    }

    Request2(RequestBuilder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.params = builder.params;
        this.headers = builder.headers;

    }

    public String getUrl() {
        return url;
    }

    /**
     * HttpClient calls this with the redirect target, so the request afterwards points at the last
     * URL used.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public String getMethod() {
        return method;
    }

    public Params getParams() {
        return params;
    }
}
