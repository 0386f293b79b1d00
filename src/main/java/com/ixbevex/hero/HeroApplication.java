package com.ixbevex.hero;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.raldenor.dhlibrary.dh.sdk.RaldeNorSDK;
import com.torsato.SdkApplication;

/**
 * The app: the channel SDK's application, and the web-game shell's set-up (config.ini, crash handler).
 */
public class HeroApplication extends SdkApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        int versionCode = 0;
        String versionName = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        boolean isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        RaldeNorSDK.getInstance().initApplication(this, getPackageName(), versionCode, versionName, isDebug);
    }
}
