/*
 * Registers the OAID plugin with the host framework: registerPlugins attaches an
 * ApplicationCreatePlugin to the application-create node, so its library initialisation runs then.
 */
package com.hu.plugin.oaid;

import android.util.Log;

import com.torsato.common.PluginNode;
import com.torsato.common.PluginUtils;
import com.torsato.listener.IPluginInitListener;

/**
 * 本类为OAID插件的入口
 */
public class PluginManager implements IPluginInitListener {

    public static final String TAG = "plugin.oaid13";

    @Override
    public void registerPlugins(PluginUtils pluginUtils) {
        Log.d(TAG, "=>registerPlugins");
        pluginUtils.addPlugin(PluginNode.ON_APPLICATION_CREATE, new ApplicationCreatePlugin());
        //其他的自定义插件也可以加入到这里
    }
}
