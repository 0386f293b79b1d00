/*
 * Builds and runs one HTTP or HTTPS request over HttpURLConnection and packages the result as an
 * HttpResponse. CallBuilder checks the URL scheme, appends query parameters for GET, fills in
 * default timeouts, then copies its fields into the call. execute picks doHttp or doHttps from the
 * scheme. Both set headers and the method, write the form body for POST, then store the status
 * code, response headers and the fully read body in instance fields that execute reads back. Those
 * fields are overwritten on every execute, so concurrent runs on one object share them.
 */
package org.cyritra.bloc.http;

import android.text.TextUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;
import com.torsato.core.StreamUtils;

public class HttpCall {

    private Params params;

    private String url;

    private String method;

    private int connectTimeout;

    private int readTimeout;

    private boolean useHttps;

    private Headers headers;

    /**
     * Response state, written by doHttp or doHttps and read by execute.
     */
    private int responseCode;

    private byte[] responseBody;

    private InputStream in;

    private Headers responseHeaders;

    /**
     * Collects the settings for one call. method and url must be set before build, because build
     * dereferences both.
     */
    public static class CallBuilder {
        boolean useHttps;
        Params params;
        Headers headers;
        String url;
        String method;
        int connectTimeout;
        int readTimeout;
        private boolean checkHttps() {
            if (url.regionMatches(true, 0, "http:", 0, 5)) {
                this.useHttps = false;
            } else {
                if (!url.regionMatches(true, 0, "https:", 0, 6)) {
                    return false;
                }
                this.useHttps = true;
            }

            return true;
        }

        private void appendParams() {
            if (params != null && params.getParams().size() > 0) {
                if (url.contains("=")) {
                    url += "&";
                } else {
                    url += "?";
                }
                url += params.toString();
            }
        }

        public CallBuilder method(String method) {
            this.method = method;
            return this;
        }

        public CallBuilder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public CallBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CallBuilder params(Params params) {
            this.params = params;
            return this;
        }

        public HttpCall build() {
            // A null or empty url fails here, before checkHttps would dereference it.
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("url不能为空");
            }
            if (!checkHttps()) {
                throw new IllegalArgumentException("url不合法:" + url);
            }

            // Only GET carries params in the URL; POST sends them as the request body in doHttp or
            // doHttps. A null method throws NullPointerException here.
            if(method.equalsIgnoreCase("GET")) {
                appendParams();
            }
            // Zero or negative timeouts, including the unset builder value of 0, become 10000
            // milliseconds.
            if (connectTimeout <= 0) {
                connectTimeout = 10000;
            }
            if (readTimeout <= 0){
                readTimeout = 10000;
            }

            return new HttpCall(this);
        }

        public CallBuilder readTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }
    }

    HttpCall(CallBuilder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.params = builder.params;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.useHttps = builder.useHttps;
        this.headers = builder.headers;

    }

    /**
     * Runs the request over plain HTTP. The connection, the output stream and the response stream
     * are released in finally, whether or not the request succeeds.
     */
    private void doHttp() throws Exception {
        HttpURLConnection conn = null;
        OutputStream out = null;
        try {
            URL targe_url = new URL(this.url);
            conn = (HttpURLConnection) targe_url.openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);

            // Each header name is sent once, with all its values joined by ';' through
            // Headers.getHeader.
            if(headers != null && headers.getHeaders() != null) {
                for (String key: headers.getHeaders().keySet()) {
                    conn.setRequestProperty(key, headers.getHeader(key));
                }
            }

            // Method names match case-insensitively. Any method other than POST or GET throws
            // after the connection object was created, and finally still disconnects it.
            if (method.equalsIgnoreCase("POST")) {
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                conn.setDoInput(true);

                conn.setDoOutput(true);

                //用于POST数据不能使用缓存
                conn.setUseCaches(false);
                // A POST with no params sends no body and no Content-Length. The body is
                // URL-encoded ASCII, so its byte count equals its length: "name=Li" gives
                // Content-Length 7.
                if (params != null && params.getParams() != null && params.getParams().size() > 0) {
                    String param = params.toString();
                    byte[] postdata = param.getBytes("UTF-8");
                    conn.setRequestProperty("Content-Length", Integer.toString(postdata.length));
                    out = conn.getOutputStream();
                    out.write(postdata);
                    out.flush();
                }
            } else if (method.equalsIgnoreCase("GET")) {
                conn.setRequestMethod("GET");
            } else {
                throw new IllegalArgumentException("unsupported http method:" + method);
            }

            // The status code is read before the body. For error statuses, getInputStream throws,
            // so execute propagates an exception instead of returning a response.
            responseCode = conn.getResponseCode();

            in = conn.getInputStream();

            responseHeaders = new Headers.HeadersBuilder().addAll(conn.getHeaderFields()).build();


            // Only an exact "gzip" Content-Encoding is unwrapped. The body is read completely
            // before finally closes anything.
            if (in != null && "gzip".equals(conn.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            responseBody = StreamUtils.readBytes(in);
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Same request flow as doHttp, but over HttpsURLConnection, using a socket factory from a
     * newly initialised SSLContext.
     */
    private void doHttps() throws Exception {
        HttpsURLConnection conn = null;
        OutputStream out = null;
        try {
            SSLContext sc = null;
            sc = SSLContext.getInstance("SSL");
            // default trust managers validate the server certificate chain
            sc.init(null, null, null);

            URL targe_url = new URL(this.url);
            conn = (HttpsURLConnection) targe_url.openConnection();
            conn.setSSLSocketFactory(sc.getSocketFactory());
            conn.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            conn.setHostnameVerifier(new DelegatingHostnameVerifier(this));
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);

            if(headers != null && headers.getHeaders() != null) {
                for (String key: headers.getHeaders().keySet()) {
                    conn.setRequestProperty(key, headers.getHeader(key));
                }
            }

            // POST and GET handling, body writing and response reading mirror doHttp step for
            // step. A change to one method needs the same change in the other.
            if (method.equalsIgnoreCase("POST")) {
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                conn.setDoInput(true);

                conn.setDoOutput(true);

                //用于POST数据不能使用缓存
                conn.setUseCaches(false);
                if (params != null && params.getParams() != null && params.getParams().size() > 0) {
                    String param = params.toString();
                    byte[] postdata = param.getBytes("UTF-8");
                    conn.setRequestProperty("Content-Length", Integer.toString(postdata.length));
                    out = conn.getOutputStream();
                    out.write(postdata);
                    out.flush();
                }
            } else if (method.equalsIgnoreCase("GET")) {
                conn.setRequestMethod("GET");
            } else {
                throw new IllegalArgumentException("unsupported http method:" + method);
            }

            responseCode = conn.getResponseCode();

            in = conn.getInputStream();

            responseHeaders = new Headers.HeadersBuilder().addAll(conn.getHeaderFields()).build();

            if (in != null && "gzip".equals(conn.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            responseBody = StreamUtils.readBytes(in);
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Dispatches on the scheme found by checkHttps and wraps the stored code, body and headers in
     * a new HttpResponse. Exceptions from the request propagate unchanged.
     */
    public HttpResponse execute() throws Exception {
        if (useHttps) {
            doHttps();
        } else {
            doHttp();
        }
        return new HttpResponse.HttpResponseBuilder().setCode(responseCode).setBody(responseBody).setHeaders(responseHeaders).build();
    }
}
