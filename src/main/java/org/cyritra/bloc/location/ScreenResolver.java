/*
 * Backs Host.RECORDALI; toString() returns UrlConfig.getScreenUrl() fresh on every call.
 */
package org.cyritra.bloc.location;

final class ScreenResolver {

	@Override
	public String toString() {
		return UrlConfig.getScreenUrl();
	}
}
