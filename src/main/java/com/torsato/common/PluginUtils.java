package com.torsato.common;

import android.content.Context;
import android.util.Log;

import com.torsato.core.ChannelManager;
import com.torsato.error.ErrorUtils;
import com.torsato.listener.IPluginInitListener;
import com.torsato.listener.IPluginListener;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The plugins: the config's string-array "plugins" names the IPluginInitListener classes; each one adds its
 * IPluginListeners to the PluginNodes, and the flows invoke them at each node.
 */
public class PluginUtils {

    private static final String TAG = "frameLib.plugin";
    public static final String CONFIG_KEY_PLUGINS = "plugins";

    /**
     * Volatile so the double-checked lock never lets another thread see a partly built instance.
     */
    private static volatile PluginUtils instance;

    /**
     * One list per node, in adding order; guarded by this.
     */
    private final Map<PluginNode, List<IPluginListener>> plugins = new EnumMap<>(PluginNode.class);
    private boolean initOaidLibSuccess = false;

    public static PluginUtils getInstance() {
        if (instance == null) {
            synchronized (PluginUtils.class) {
                if (instance == null) {
                    instance = new PluginUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Builds each plugin entry the config names and lets it register; a class that is missing or is no
     * IPluginInitListener is logged and skipped.
     */
    public void initPlugin(Context context) {
        // Names are trimmed; a name listed twice is built and registered twice.
        for (String name : ChannelManager.getInstance().getStringList(CONFIG_KEY_PLUGINS)) {
            try {
                // Needs a public no-argument constructor, or newInstance throws and the entry is
                // skipped. Exceptions from registerPlugins are caught too, and whatever that
                // plugin already added stays.
                Object entry = Class.forName(name.trim()).newInstance();
                if (entry instanceof IPluginInitListener) {
                    ((IPluginInitListener) entry).registerPlugins(this);
                } else {
                    Log.d(TAG, "not a plugin: " + name);
                }
            } catch (Exception e) {
                Log.d(TAG, "plugin not loaded: " + name);
                ErrorUtils.printExceptionInfo(e);
            }
        }
    }

    /**
     * Nothing is deduplicated: a listener added twice runs twice.
     */
    public synchronized void addPlugin(PluginNode node, IPluginListener listener) {
        List<IPluginListener> list = plugins.get(node);
        if (list == null) {
            list = new ArrayList<>();
            plugins.put(node, list);
        }
        list.add(listener);
    }

    /**
     * Calls every plugin of the node, in the order they were added.
     */
    public void invokePlugin(PluginNode node, Object... args) {
        List<IPluginListener> list;
        // The list is copied under the lock and run outside it, so a plugin may add plugins while
        // running; those added run from the next invoke.
        synchronized (this) {
            list = plugins.get(node);
            if (list == null) {
                return;
            }
            list = new ArrayList<>(list);
        }
        for (IPluginListener listener : list) {
            // An exception from one listener skips the rest and reaches the caller.
            listener.invokePlugin(args);
        }
    }

    public void setInitOaidLibSuccess(boolean success) {
        initOaidLibSuccess = success;
    }

    public boolean isInitOaidLibSuccess() {
        return initOaidLibSuccess;
    }
}
