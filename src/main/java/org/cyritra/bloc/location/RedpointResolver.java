/*
 * Backs Host.H_RED_SDK; toString() returns UrlConfig.getRedpointUrl() fresh on every call.
 */
package org.cyritra.bloc.location;

final class RedpointResolver {

	@Override
	public String toString() {

		return UrlConfig.getRedpointUrl();
	}
}
