package com.facebook;

/**
 * Stand-in for the Facebook SDK: why a login or share through the Facebook app failed.
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
