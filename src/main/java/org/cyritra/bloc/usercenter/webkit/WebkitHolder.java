/*
 * Declares an empty package-private class with no fields or methods.
 */
package org.cyritra.bloc.usercenter.webkit;

class WebkitHolder {
}
