/*
 * Holds the SDK's process-wide settings as static fields that other classes read and write
 * directly. AppInitializer fills pluginInitParam and gameConfig from the assets file at startup,
 * so both are null before that runs. deviceInfo and priceConfig start as empty objects. Nothing
 * synchronizes these fields.
 */
package com.uu.sdk.config;

import com.uu.sdk.entity.DeviceInfo;
import com.uu.sdk.entity.GameConfig;
import com.uu.sdk.entity.PriceConfig;

public class SdkConfig {
    /** The SDK config file in assets; AppInitializer reads it. */
    public static final String CONFIG_FILE = "uu_game_config.json";

    /**
     * Parsed from pluginInitParam; null until AppInitializer.init.
     */
    public static GameConfig gameConfig;
    /** The SDK config as read from assets, handed to the plugin with message 1100. */
    public static String pluginInitParam;
    public static DeviceInfo deviceInfo = new DeviceInfo();
    public static PriceConfig priceConfig = new PriceConfig();
    /** From this API level the IMEI is closed to apps and the OAID is used instead. */
    public static int oaidMinSdk = 29;
    /**
     * Scheme, host and port of the report server, such as "http://127.0.0.1:8080". Empty sends
     * reports to the URLs as written; set, it replaces their scheme and host.
     */
    public static String reportServer = "";
}
