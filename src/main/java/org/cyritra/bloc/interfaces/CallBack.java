package org.cyritra.bloc.interfaces;

/**
 * Receives the result of an asynchronous call.
 */
public interface CallBack<T> {
    /**
     * RoleReportTask calls this on the main thread with its Boolean result.
     */
    void onCall(T result);
}
