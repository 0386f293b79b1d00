/*
 * Generic callback with two outcomes: onSuccess carries a T result, and onFailed carries nothing.
 */
package com.raldenor.dhlibrary.dh.sdk;

public interface RaldeNorCallBack<T> {

    void onSuccess(T result);
    void onFailed();
}
