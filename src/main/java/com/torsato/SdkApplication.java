/*
 * Application subclass that sets up SDK singletons at process start. attachBaseContext prepares
 * keys, channel manager, crash reporting and session data, then loads plugins and fires the attach
 * hook. onCreate stores the application and fires the create hook.
 */
package com.torsato;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.torsato.common.PluginNode;
import com.torsato.common.PluginUtils;
import com.torsato.core.ChannelManager;
import com.torsato.core.KeyProvider;
import com.torsato.core.SdkSession;
import com.torsato.error.CrashReporter;
import com.torsato.error.ErrorUtils;

public class SdkApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed first so classes in secondary dex files load before later calls need them.
        MultiDex.install(this);
        KeyProvider.init();
        ChannelManager.getInstance().init(base);
        CrashReporter.getInstance().init(this);
        SdkSession.getInstance().setPackageName(base.getPackageName());
        SdkSession.getInstance().setContext(base);
        // Plugins load after the session context is set and before the attach hook invokes them.
        PluginUtils.getInstance().initPlugin(base);
        try{
            PluginUtils.getInstance().invokePlugin(PluginNode.ON_APPLICATION_ATTACH, base);
        }catch (Exception e){
            ErrorUtils.printExceptionInfo(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The Application is stored only here; attachBaseContext stores the base context.
        SdkSession.getInstance().setApplication(this);
        try{
            PluginUtils.getInstance().invokePlugin(PluginNode.ON_APPLICATION_CREATE, this);
        }catch (Exception e){
            ErrorUtils.printExceptionInfo(e);
        }
    }

}
