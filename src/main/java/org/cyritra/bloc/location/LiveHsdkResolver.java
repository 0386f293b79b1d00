/*
 * Backs Host.LIVE; toString() returns UrlConfig.getLiveHsdkUrl() fresh on every call.
 */
package org.cyritra.bloc.location;

final class LiveHsdkResolver {
	
	@Override
	public String toString() {
		return UrlConfig.getLiveHsdkUrl();
	}
}
