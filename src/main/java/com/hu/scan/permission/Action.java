package com.hu.scan.permission;

/**
 * <p>What to do when permissions are granted or denied (see {@link Request#onGranted}, {@link Request#onDenied}).</p>
 */
public interface Action {
}
