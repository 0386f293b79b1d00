package com.raldenor.dhlibrary.dh;

import android.app.Activity;

import com.raldenor.dhlibrary.dh.network.MyDownloadManager;
import com.raldenor.dhlibrary.dh.sdk.RaldeNorInterface;
import com.raldenor.dhlibrary.dh.sdk.RaldeNorSDK;
import com.raldenor.dhlibrary.dh.utils.DatabaseManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.Callable;

import tech.gujin.toast.ToastUtil;

/** Test host for the shell: a game activity whose RaldeNorInterface records the calls it gets (channel "test"). */
public final class Shell {

    public static Activity gameActivity(final List<String> calls) {
        // Toasts must be initialized before the SDK shows any.
        ToastUtil.initialize(RuntimeEnvironment.getApplication(), ToastUtil.Mode.REPLACEABLE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The proxy records each method name; String methods answer "test", all others null, so a
        // host method with a primitive return type would fail when it unboxes that null.
        RaldeNorInterface host = (RaldeNorInterface) Proxy.newProxyInstance(RaldeNorInterface.class.getClassLoader(),
                new Class<?>[]{RaldeNorInterface.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.getReturnType() == String.class ? "test" : null;
                });
        RaldeNorSDK.getInstance().initGameActivity(activity, host, null);
        return activity;
    }

    /** The shell's database helpers are static: give this test's activity its own database. */
    public static void freshDatabase(Activity activity) throws Exception {
        // Clearing the singleton makes onCreate build a database for this activity.
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        RaldeNorSDK.getInstance().onCreate(activity);
        freshDownloads();
    }

    /** As in a new process: a download manager whose looper an earlier game's onDestroy did not quit. */
    public static void freshDownloads() throws Exception {
        // The old looper is quit before its fields are cleared, so the next use starts a new one.
        MyDownloadManager.onDestory();
        for (String name : new String[]{"mInstance", "subLooper", "subHandler"}) {
            Field field = MyDownloadManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the action with System.exit blocked (a SecurityManager, JDK 17); true when it asked to end the process. */
    public static boolean exits(Runnable action) {
        final boolean[] exited = new boolean[1];
        SecurityManager sm = System.getSecurityManager();
        // checkPermission allows everything, so only exit is blocked and the old manager can be
        // set back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit");
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // A SecurityException not caused by exit is passed on.
            if (!exited[0]) {
                throw e;
            }
        } finally {
            System.setSecurityManager(sm);
        }
        return exited[0];
    }

    /** Waits up to 10 s for background work, running the main looper meanwhile. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // 500 rounds of 20 ms is 10 s; a timeout does not fail here, the caller's asserts do.
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Runs work posted by the last background step.
        ShadowLooper.idleMainLooper();
    }
}
