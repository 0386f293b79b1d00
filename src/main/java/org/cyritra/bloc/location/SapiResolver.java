/*
 * Backs Host.RECORDBBS; toString() returns UrlConfig.getSapiUrl() fresh on every call.
 */
package org.cyritra.bloc.location;

final class SapiResolver {

	@Override
	public String toString() {
		return UrlConfig.getSapiUrl();
	}
}
