/*
 * Abstract host that subclasses back with a Context and activity-launch methods; its one concrete
 * method asks, through reflection on the context's PackageManager, whether a permission rationale
 * should be shown.
 */
package com.hu.scan.permission.source;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

public abstract class Source {
    public abstract Context getContext();

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);

    public final boolean isShowRationalePermission(String permission) {
        // Before API 23 there are no runtime permissions, so no rationale is ever reported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        PackageManager pkManager = getContext().getPackageManager();
        Class<?> classz = pkManager.getClass();
        try {
            // getMethod finds only public methods on the runtime class; if none matches, or the
            // call fails, the exception is swallowed and false is returned.
            Method method = classz.getMethod("shouldShowRequestPermissionRationale", new Class[]{String.class});
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return ((Boolean) method.invoke(pkManager, new Object[]{permission})).booleanValue();
        } catch (Exception e) {
        }
        return false;
    }
}
