/*
 * Sets up the SDK once from the game's Application. It keeps the application context and reads the
 * assets config into SdkConfig, as raw text and as a GameConfig. It then lets ChannelManager
 * collect channel info and start the ad channels; both run only after SdkConfig has been filled.
 * Last, it registers lifecycle callbacks that report each activity's resume and pause as a page
 * start and stop.
 */
package com.uu.sdk.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.uu.sdk.channel.ChannelManager;
import com.uu.sdk.config.SdkConfig;
import com.uu.sdk.entity.GameConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Runs from the game's Application: keeps the context, loads the SDK config from assets, starts
 * the ad channels and tracks each activity's pages.
 */
public class AppInitializer {
    public void init(Application application) {
        ContextHolder.setContext(application);
        SdkConfig.pluginInitParam = readAsset(application, SdkConfig.CONFIG_FILE);
        SdkConfig.gameConfig = JSON.parseObject(SdkConfig.pluginInitParam, GameConfig.class);
        ChannelManager.getInstance().collectChannelInfo(application);
        ChannelManager.getInstance().initChannels(application);
        // Resume and pause bracket the time an activity is in the foreground, so each page is
        // timed between those two events.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                ChannelManager.getInstance().onPageStart(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                ChannelManager.getInstance().onPageStop(activity);
            }

            // The remaining callbacks are required by the interface and do nothing here.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    private static String readAsset(Application application, String name) {
        try (InputStream in = application.getAssets().open(name)) {
            // The \A delimiter matches only at the start of input, so next returns the whole file
            // as one token. An empty file makes next throw NoSuchElementException, which the
            // IOException catch does not take.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            // A missing config stops startup at once instead of leaving SdkConfig null.
            throw new IllegalStateException("SDK config " + name + " missing from assets", e);
        }
    }
}
