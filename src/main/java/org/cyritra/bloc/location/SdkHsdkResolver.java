/*
 * Backs Host.H_SDK; toString() returns UrlConfig.getSdkHsdkUrl() fresh on every call.
 */
package org.cyritra.bloc.location;

final class SdkHsdkResolver {

	@Override
	public String toString() {
		return UrlConfig.getSdkHsdkUrl();
	}
}
