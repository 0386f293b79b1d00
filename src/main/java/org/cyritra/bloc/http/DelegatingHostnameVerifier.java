/*
 * Hostname verifier for HTTPS connections. It holds the HttpCall it was made for and answers each
 * check by asking the platform's default HttpsURLConnection verifier about the same hostname and
 * session.
 */
package org.cyritra.bloc.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class DelegatingHostnameVerifier implements HostnameVerifier {

	final HttpCall call;

	DelegatingHostnameVerifier(HttpCall call) {
		this.call = call;
	}

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
