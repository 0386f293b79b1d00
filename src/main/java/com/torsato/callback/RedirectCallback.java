package com.torsato.callback;

/**
 * The request HttpRedirectClient sends: its method, URL and headers; the URL is updated when the answer redirects.
 */
public interface RedirectCallback {

    String getMethod();

    String getUrl();

    HttpHeaders getHeaders();

    /**
     * Replaces the URL that getUrl returns, so the next request of a redirect goes to the new
     * address.
     */
    void setUrl(String url);
}
