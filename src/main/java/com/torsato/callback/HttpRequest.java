/*
 * Performs one blocking HTTP or HTTPS request with HttpURLConnection and packs the status, headers
 * and body into an ApiResponse. RequestBuilder checks the URL, picks the transport from its
 * scheme, folds GET parameters into the query string and fills in default timeouts. execute then
 * calls requestHttp or requestHttps, which apply the headers, send POST parameters as a form body,
 * read and possibly gunzip the whole response, and store the results in instance fields. execute
 * reads those fields afterwards, so a second execute overwrites the first result.
 */
package com.torsato.callback;

import android.text.TextUtils;

import com.torsato.core.StreamUtils;
import com.torsato.error.ErrorUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpRequest {

    /**
     * In milliseconds, as URLConnection's timeout setters expect, so ten seconds.
     */
    public static final int DEFAULT_TIMEOUT = 10 * 1000;

    private String url;

    private String method;

    /**
     * For GET the builder has already appended these to url, so they are not sent again; for POST
     * they become the request body.
     */
    private RequestParams params;

    private int connectTimeout;

    private int readTimeout;

    /**
     * Set by RequestBuilder.checkScheme from the URL prefix.
     */
    private boolean useHttps;

    private HttpHeaders requestHeaders;


    private HttpHeaders responseHeaders;

    private int responseCode;

    /**
     * Closed in the finally block before execute returns, so only responseBody carries the content
     * onward.
     */
    private InputStream responseStream;

    private byte[] responseBody;

    HttpRequest(RequestBuilder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.params = builder.params;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.useHttps = builder.useHttps;
        this.requestHeaders = builder.requestHeaders;
    }

    /**
     * Sets headers before the method and body because request properties cannot be changed once
     * the connection is opened for output.
     */
    private void requestHttp() throws IOException {
        HttpURLConnection conn = null;
        OutputStream outStream = null;
        try {
            URL realUrl = new URL(this.url);
            conn = (HttpURLConnection) realUrl.openConnection();
            conn.setConnectTimeout(this.connectTimeout);
            conn.setReadTimeout(this.readTimeout);

            if (requestHeaders != null && requestHeaders.getHeaders() != null) {
                Set<String> headerNames = requestHeaders.getHeaders().keySet();
                Iterator<String> headerIterator = headerNames.iterator();
                while (headerIterator.hasNext()) {
                    String key = headerIterator.next();
                    // A header with several values is sent as a single property joined with ";".
                    conn.setRequestProperty(key, requestHeaders.getHeader(key));
                }
            }

            // POST 的参数作为表单数据提交；GET 的参数已在构建时拼接到 url 上
            if (method.equalsIgnoreCase("POST")) {
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                // An absent or empty parameter set sends a POST with no body; Content-Length
                // counts UTF-8 bytes, so "q=a+b" gives 5.
                if (this.params != null && this.params.params != null && this.params.params.size() > 0) {
                    byte[] binaryData = (this.params.toString()).getBytes("UTF-8");
                    conn.setRequestProperty("Content-Length", Integer.toString(binaryData.length));
                    outStream = conn.getOutputStream();
                    outStream.write(binaryData);
                    outStream.flush();
                }
            } else if (method.equalsIgnoreCase("GET")) {
                conn.setRequestMethod("GET");
            } else {
                // Any method other than POST or GET, in any letter case, fails here before any
                // connection is made.
                throw new IllegalArgumentException("unsupported http method:" + method);
            }

            // Reading the code sends the request; for error statuses HttpURLConnection's
            // getInputStream throws, so such responses reach the caller as an IOException, not an
            // ApiResponse.
            this.responseCode = conn.getResponseCode();
            this.responseStream = conn.getInputStream();

            // The header map comes from HttpURLConnection and includes the status line under a
            // null key.
            this.responseHeaders = new HttpHeaders.HeadersBuilder().putAllHeaders(conn.getHeaderFields()).build();
            // Decompresses only when Content-Encoding is exactly "gzip"; the comparison is
            // case-sensitive.
            if (this.responseStream != null && "gzip".equals(conn.getContentEncoding())) {
                this.responseStream = new GZIPInputStream(this.responseStream);
            }
            // Reads the whole body into memory.
            this.responseBody = StreamUtils.readBytes(this.responseStream);
        } catch (Exception e) {
            // Logs and then rethrows the same exception, so callers still see its original type.
            ErrorUtils.printExceptionInfo(e);
            throw e;
        } finally {
            // Failures during cleanup are swallowed so they cannot replace the request's own
            // result or exception.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ex) {

                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception ex) {

                }
            }
            if (this.responseStream != null) {
                try {
                    this.responseStream.close();
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Follows the same steps as requestHttp, plus a fresh TLS context initialised with the default
     * key and trust managers (the null arguments) and strict hostname checking.
     */
    private void requestHttps() throws IOException, KeyManagementException, NoSuchAlgorithmException {
        HttpsURLConnection conn = null;
        OutputStream outStream = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, null);
            URL realUrl = new URL(this.url);
            conn = (HttpsURLConnection) realUrl.openConnection();
            conn.setSSLSocketFactory(sslContext.getSocketFactory());
            // Set on this connection only, leaving the process-wide default hostname verifier
            // unchanged.
            conn.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            conn.setConnectTimeout(this.connectTimeout);
            conn.setReadTimeout(this.readTimeout);


            if (requestHeaders != null && requestHeaders.getHeaders() != null) {
                Set<String> headerNames = requestHeaders.getHeaders().keySet();
                Iterator<String> headerIterator = headerNames.iterator();
                while (headerIterator.hasNext()) {
                    String key = headerIterator.next();
                    conn.setRequestProperty(key, requestHeaders.getHeader(key));
                }
            }

            // POST 的参数作为表单数据提交；GET 的参数已在构建时拼接到 url 上
            if (method.equalsIgnoreCase("POST")) {
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);


                if (this.params != null && this.params.params != null && this.params.params.size() > 0) {
                    byte[] binaryData = (this.params.toString()).getBytes("UTF-8");
                    conn.setRequestProperty("Content-Length", Integer.toString(binaryData.length));
                    outStream = conn.getOutputStream();
                    outStream.write(binaryData);
                    outStream.flush();
                }
            } else if (method.equalsIgnoreCase("GET")) {
                conn.setRequestMethod("GET");
            } else {
                throw new IllegalArgumentException("unsupported http method:" + method);
            }

            this.responseCode = conn.getResponseCode();
            this.responseStream = conn.getInputStream();
            this.responseHeaders = new HttpHeaders.HeadersBuilder().putAllHeaders(conn.getHeaderFields()).build();
            if (this.responseStream != null && "gzip".equals(conn.getContentEncoding())) {
                this.responseStream = new GZIPInputStream(this.responseStream);
            }

            this.responseBody = StreamUtils.readBytes(this.responseStream);
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
            throw e;
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ex) {

                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception ex) {

                }
            }
            if (this.responseStream != null) {
                try {
                    this.responseStream.close();
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Branches on useHttps, which was fixed at build time; if the transport method throws, no
     * ApiResponse is built.
     */
    public ApiResponse execute() throws IOException, KeyManagementException, NoSuchAlgorithmException {
        if (this.useHttps) {
            requestHttps();
        } else {
            requestHttp();
        }

        return new ApiResponse.ResponseBuilder().setCode(this.responseCode).setBody(this.responseBody).setHeaders(this.responseHeaders).build();
    }

    public static class RequestBuilder {
        String url;

        String method;

        RequestParams params;

        int connectTimeout;

        int readTimeout;

        boolean useHttps;

        HttpHeaders requestHeaders;


        private boolean checkScheme() {
            if (this.url.regionMatches(true, 0, "http:", 0, 5)) {
                this.useHttps = false;
            } else if (this.url.regionMatches(true, 0, "https:", 0, 6)) {
                this.useHttps = true;
            } else {
                return false;
            }
            return true;
        }

        private void appendQueryParams() {
            if (this.params != null && this.params.getParams().size() > 0) {
                if (this.url.contains("=")) {
                    this.url += "&";
                } else {
                    this.url += "?";
                }
                this.url += this.params.toString();
            }
        }

        public RequestBuilder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public RequestBuilder setRequestHeaders(HttpHeaders headers) {
            this.requestHeaders = headers;
            return this;
        }

        public RequestBuilder setParams(RequestParams params) {
            this.params = params;
            return this;
        }

        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Both url and method must be set before build, because method is dereferenced here. The
         * scheme check runs before query appending, so useHttps is already set when the request is
         * created.
         */
        public HttpRequest build() {
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("url不能为空");
            }

            if (!checkScheme()) {
                throw new IllegalArgumentException("url不合法:" + url);
            }

            if (method.equalsIgnoreCase("GET")) {
                appendQueryParams();
            }

            // A timeout of zero or below falls back to DEFAULT_TIMEOUT, so 0 becomes 10000 ms.
            if (this.connectTimeout <= 0) {
                this.connectTimeout = HttpRequest.DEFAULT_TIMEOUT;
            }

            if (this.readTimeout <= 0) {
                this.readTimeout = HttpRequest.DEFAULT_TIMEOUT;
            }

            return new HttpRequest(this);
        }

        public RequestBuilder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public RequestBuilder setMethod(String method) {
            this.method = method;
            return this;
        }
    }

}
