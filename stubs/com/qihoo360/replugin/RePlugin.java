/*
 * Stand-in for the RePlugin plugin framework's host API (com.qihoo360.replugin.RePlugin), which no
 * served registry has. It keeps the plugins that the host app carries in memory: install adds one
 * with its version and binder, the look-ups read them back.
 */
package com.qihoo360.replugin;

import android.os.IBinder;
import android.util.Log;

import com.qihoo360.replugin.model.PluginInfo;

import java.util.HashMap;
import java.util.Map;

public class RePlugin {
    private static final Map<String, PluginInfo> plugins = new HashMap<String, PluginInfo>();
    private static final Map<String, IBinder> binders = new HashMap<String, IBinder>();

    /** The host installs a plugin, whose modules are served by binder. */
    public static synchronized PluginInfo install(String name, int version, IBinder binder) {
        PluginInfo info = new PluginInfo(name, version);
        plugins.put(name, info);
        binders.put(name, binder);
        Log.d("RePlugin", "installed " + name + " v" + version);
        return info;
    }

    public static synchronized PluginInfo getPluginInfo(String name) {
        return plugins.get(name);
    }

    /**
     * The module is only logged here, so every module gets install's one binder, whereas RePlugin
     * returns the binder registered for that module.
     */
    public static synchronized IBinder fetchBinder(String name, String module) {
        Log.d("RePlugin", "fetchBinder " + name + "/" + module);
        return binders.get(name);
    }
}
