/*
 * Drives SDK startup once the host activity is set. checkPlugin confirms the core RePlugin plugin
 * is installed, starts the event manager and, 300 ms later, asks for phone and storage
 * permissions. After the request, reportDeviceInfo starts the channel reporters in quick mode,
 * fills SdkConfig.deviceInfo and sends it to the plugin as message 1016, then message 1000
 * follows. setActivity must come before checkPlugin, because the event manager and permission
 * requests use the stored activity. The listener hears only about a missing plugin.
 */
package com.uu.sdk.core;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import com.uu.sdk.channel.ChannelManager;
import com.uu.sdk.config.SdkConfig;
import com.uu.sdk.open.UUSdkListener;
import com.uu.sdk.plugin.EventManager;
import com.uu.sdk.util.AppInitializer;
import com.uu.sdk.util.ContextHolder;
import com.uu.sdk.util.DeviceUtil;
import com.uu.sdk.util.LogUtil;
import com.uu.sdk.util.prefs.SdkPreferences;

import java.util.List;

public class SdkManager {
    private static SdkManager instance;
    private Activity activity;
    /**
     * Changed only through setReady, and this class reads it only in isReady.
     */
    private boolean ready = false;
    private UUSdkListener listener;

    public static SdkManager getInstance() {
        if (instance == null)
            synchronized (SdkManager.class) {
                if (instance == null)
                    instance = new SdkManager();
            }
        return instance;
    }

    private SdkManager() {
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void checkPlugin() {
        PluginInfo pluginInfo = RePlugin.getPluginInfo("com.uu.plugin");
        // The plugin must be installed with a version above 0. Otherwise the listener, if set,
        // gets onInitFailed and nothing else starts.
        if (null != pluginInfo && pluginInfo.getVersion() > 0) {
            Log.d("UUSDK", "SDK-CODE：v1.1.5，SDK-DESC：基础版，SDK-P-CODE：v" + pluginInfo.getVersion());
            LogUtil.d("插件加载完成");
            // Lets KsReporter report activation here when it was started without reporting on
            // init.
            ChannelManager.getInstance().onResume();
            initEventManager();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestPermissions();
                }
            }, 300);
        } else {
            if (null != listener) {
                listener.onInitFailed("初始化失败，缺少核心插件");
            }
            LogUtil.e("初始化失败，缺少核心插件");
        }
    }

    private void initEventManager() {
        EventManager.getInstance().init(activity);
        // Message 1100 carries pluginInitParam as a string.
        EventManager.getInstance().sendMessage(1100, SdkConfig.pluginInitParam + "");
    }

    /**
     * Sends the result to the plugin as message 1004 with a success or failure string, and fails
     * at once when no activity is set.
     */
    public void requestStoragePermission() {
        if (null != activity) {
            XXPermissions.with(activity).permission(Permission.Group.STORAGE).request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean all) {
                    EventManager.getInstance().sendMessage(1004, "成功");
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {
                    EventManager.getInstance().sendMessage(1004, "失败");
                }
            });
        } else {
            EventManager.getInstance().sendMessage(1004, "失败");
        }
    }

    /**
     * Below API 23 there are no runtime permissions, so device info is reported at once. On 23 and
     * above, activity must already be set, since it is not null-checked here.
     */
    public void requestPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            XXPermissions.with(activity)
                    .permission(Manifest.permission.READ_PHONE_STATE)
                    .permission(Permission.Group.STORAGE)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean all) {
                            // This callback acts only when every requested permission was granted.
                            if (all) {
                                reportDeviceInfo();
                                EventManager.getInstance().sendMessage(1000);
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            reportDeviceInfo();
                            String errorMsg = "";
                            // Joins the denied names with a full-width comma and removes the last
                            // one, so [A, B] becomes "A，B". An empty list sends "".
                            if (denied.size() > 0) {
                                StringBuffer sb = new StringBuffer();
                                for (String perm : denied) {
                                    sb.append(perm);
                                    sb.append("，");
                                }
                                errorMsg = sb.substring(0, sb.length() - 1);
                            }
                            EventManager.getInstance().sendMessage(1000, errorMsg);
                        }
                    });
        } else {
            reportDeviceInfo();
            EventManager.getInstance().sendMessage(1000);
        }
    }

    private void reportDeviceInfo() {
        // Starts TT and KS in quick mode, which does nothing if initChannels already started them.
        ChannelManager.getInstance().startChannelsQuick();
        SdkConfig.deviceInfo.setAndroidId(DeviceUtil.getAndroidId(ContextHolder.getContext()));
        SdkConfig.deviceInfo.setImei(DeviceUtil.getImei(ContextHolder.getContext()));
        SdkConfig.deviceInfo.setUuid(DeviceUtil.getUuid(ContextHolder.getContext()));
        SdkConfig.deviceInfo.setUa(DeviceUtil.getUserAgent(activity));
        EventManager.getInstance().sendMessage(1016, JSON.toJSONString(SdkConfig.deviceInfo));
        // The OAID is saved once: only on API oaidMinSdk or higher, when nothing is stored yet and
        // deviceInfo holds a value.
        if (Build.VERSION.SDK_INT >= SdkConfig.oaidMinSdk
                && TextUtils.isEmpty(SdkPreferences.getOaid())
                && !TextUtils.isEmpty(SdkConfig.deviceInfo.getOaid())) {
            SdkPreferences.saveOaid(SdkConfig.deviceInfo.getOaid());
        }
    }

    public void initSdk(Application application) {
        AppInitializer initializer = new AppInitializer();
        initializer.init(application);
    }


    public void setListener(UUSdkListener listener) {
        this.listener = listener;
    }

    public UUSdkListener getListener() {
        return listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
