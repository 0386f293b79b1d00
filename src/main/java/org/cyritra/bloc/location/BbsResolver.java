/*
 * Backs Host.RECORDCOMMUNITY; toString() returns UrlConfig.getBbsUrl() fresh on every call.
 */
package org.cyritra.bloc.location;

final class BbsResolver {

	@Override
	public String toString() {
		return UrlConfig.getBbsUrl();
	}
}
