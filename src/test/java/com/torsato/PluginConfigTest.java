package com.torsato;

import static org.junit.Assert.assertEquals;

import com.torsato.common.PluginNode;
import com.torsato.common.PluginUtils;
import com.torsato.core.ChannelManager;
import com.torsato.listener.IPluginInitListener;
import com.torsato.listener.IPluginListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The config's plugin list: entries that are missing or are no plugin entry are skipped, the others register.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginConfigTest {

    /**
     * The entry is built from its class name, so it reports through a static list.
     */
    static final List<Object> CALLS = new ArrayList<>();

    /**
     * Built from its name, so it must stay public and static with a no-argument constructor.
     */
    public static class Entry implements IPluginInitListener {
        public void registerPlugins(PluginUtils pluginUtils) {
            pluginUtils.addPlugin(PluginNode.ON_CONFIGURATION_CHANGED, new IPluginListener() {
                public void invokePlugin(Object... items) {
                    CALLS.addAll(Arrays.asList(items));
                }
            });
        }
    }

    @Test
    public void onlyThePluginEntriesTheConfigNamesRegister() {
        ChannelManager.getInstance().putStringList(PluginUtils.CONFIG_KEY_PLUGINS,
                new ArrayList<>(Arrays.asList("no.such.Plugin", "java.lang.Object", " " + Entry.class.getName() + " ")));
        PluginUtils.getInstance().initPlugin(RuntimeEnvironment.getApplication());
        PluginUtils.getInstance().invokePlugin(PluginNode.ON_CONFIGURATION_CHANGED, "landscape", 2);
        // The items reach the plugin as passed and in order.
        assertEquals(Arrays.<Object>asList("landscape", 2), CALLS);
    }
}
