package com.hu.scan.permission.checker;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * <p>Permission checker.</p>
 */

public interface PermissionChecker {

    /**
     * Whether a set of permissions granted.
     *
     * @param context     {@link Context}.
     * @param permissions need check permissions.
     * @return true when all permission is granted, otherwise is false.
     */
    boolean hasPermission(@NonNull Context context, @NonNull List<String> permissions);

    /**
     * Whether a set of permissions granted.
     *
     * @param context     {@link Context}.
     * @param permissions need check permissions.
     * @return true when all permission is granted, otherwise is false.
     */
    boolean hasPermission(@NonNull Context context, @NonNull String... permissions);

}
