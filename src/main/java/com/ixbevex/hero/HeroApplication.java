package com.ixbevex.hero;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.raldenor.dhlibrary.dh.autoupdateversion.RaldenorConfig;
import com.raldenor.dhlibrary.dh.sdk.RaldeNorSDK;
import com.torsato.SdkApplication;
import com.torsato.core.ChannelManager;

import org.cyritra.bloc.BlocConfig;
import org.cyritra.bloc.BlocManager;

/**
 * The app: the channel SDK's application, the web-game shell's set-up (config.ini, crash handler) and the community
 * SDK's settings.
 */
public class HeroApplication extends SdkApplication {

    @Override
    public void onCreate() {
        // The channel SDK's application set-up comes first, since the community SDK's settings
        // below read its channel id.
        super.onCreate();
        // Zero and an empty name stay if the package lookup fails.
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
        // The shell's set-up comes before the settings read below. BlocGameId must be a decimal
        // int, or start-up throws here.
        RaldeNorSDK.getInstance().initApplication(this, getPackageName(), versionCode, versionName, isDebug);
        // the community SDK's settings (config.ini's), in each process: its pages run in ":usercenter" too
        BlocManager.init(this, new BlocConfig(Integer.parseInt(RaldenorConfig.getSetting("BlocGameId")),
                String.valueOf(ChannelManager.getInstance().getChannelId()), RaldenorConfig.getSetting("BlocAppKey")));
    }
}
