package com.hu.scan.permission;

/**
 * <p>Explains to the user why permissions are asked (see {@link Request#rationale}).</p>
 */
public interface Rationale {
}
