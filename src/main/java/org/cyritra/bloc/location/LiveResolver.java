/*
 * Backs Host.VLIVE; toString() returns UrlConfig.getLivePubUrl(), game-id segment included.
 */
package org.cyritra.bloc.location;

final class LiveResolver {

	@Override
	public String toString() {
		return UrlConfig.getLivePubUrl();
	}
}
