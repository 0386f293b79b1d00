/*
 * Single-method callback that hands a T value to its listener and has no failure path.
 */
package com.raldenor.dhlibrary.dh.sdk;

public interface RaldeNorCallBackListener<T> {
    void onCallback(T data);
}
