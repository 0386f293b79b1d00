package com.torsato.listener;

import com.torsato.common.PluginUtils;

/**
 * 插件入口：配置中列出的插件类实现它，在其中把各个 IPluginListener 挂到 PluginNode 上
 */
public interface IPluginInitListener {

    /**
     * Called with the PluginUtils through which the plugins are registered.
     */
    void registerPlugins(PluginUtils pluginUtils);
}
