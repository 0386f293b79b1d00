/*
 * Empty package-private class; it declares no fields or methods.
 */
package org.cyritra.bloc.usercenter.view;

class UnusedPlaceholder {}
