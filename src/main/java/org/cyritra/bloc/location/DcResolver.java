/*
 * Backs Host.DC; toString() returns UrlConfig.getDcUrl(), game-id segment included.
 */
package org.cyritra.bloc.location;

final class DcResolver {

	@Override
	public String toString() {
		return UrlConfig.getDcUrl();
	}
}
