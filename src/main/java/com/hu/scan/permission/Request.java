package com.hu.scan.permission;

import android.support.annotation.NonNull;

/**
 * <p>Request operation.</p>
 */
public interface Request {

    /**
     * Set need require permissions, you need set at least one.
     *
     * @param permissions need require permissions, at least one.
     */
    @NonNull
    Request permission(String... permissions);

    /**
     * Same as the varargs form, but takes permission groups, with one array per group.
     */
    @NonNull
    Request permission(String[]... groups);

    /**
     * Set rationale dialog.
     *
     * @param rationale {Rationale}.
     */
    @NonNull
    Request rationale(Rationale rationale);

    /**
     * Set the action to perform when the permission is granted.
     *
     * @param action {@link Action}.
     */
    @NonNull
    Request onGranted(Action action);

    /**
     * Set the action to perform when the permission is denied.
     *
     * @param action {@link Action}.
     */
    @NonNull
    Request onDenied(Action action);

    /**
     * start to request permissions.
     */
    void start();
}
