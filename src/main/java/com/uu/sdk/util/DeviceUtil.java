/*
 * Reads device identifiers and network facts straight from the platform for the SDK's records.
 * Identifiers fall back in turn: getDeviceNo tries the IMEI, then the OAID saved in
 * SdkPreferences, then the Android ID. getUuid hashes the Android ID into a UUID that stays
 * stable. Permission-gated reads check the permission first and return empty instead of throwing.
 * The identifier methods return empty rather than null when nothing is found.
 */
package com.uu.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.uu.sdk.config.SdkConfig;
import com.uu.sdk.util.prefs.SdkPreferences;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device look-ups. A value that needs a permission the app does not hold is empty.
 */
public class DeviceUtil {
    public static final String systemName = "Android";

    public static String getDevice() {
        // Brand and model joined by a space: brand google with model Pixel 6 gives google Pixel 6.
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null becomes empty, so getUuid always has bytes to hash.
        return androidId == null ? "" : androidId;
    }

    /** Empty from oaidMinSdk on, where the IMEI is closed to apps, and without READ_PHONE_STATE. */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        // With the default oaidMinSdk of 29, Android 10 and later return empty without ever asking
        // TelephonyManager.
        if (Build.VERSION.SDK_INT >= SdkConfig.oaidMinSdk
                || !granted(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephony == null ? null : telephony.getDeviceId();
        // getDeviceId can return null, for example where there is no phone radio, and that maps to
        // empty.
        return imei == null ? "" : imei;
    }

    /** A UUID derived from the Android ID, so it stays the same for the app on this device. */
    public static String getUuid(Context context) {
        // nameUUIDFromBytes builds an MD5-based version 3 UUID, so the same Android ID always
        // yields the same value.
        return UUID.nameUUIDFromBytes(getAndroidId(context).getBytes()).toString();
    }

    public static String getUniqueId(Context context) {
        return getUuid(context);
    }

    /** The IMEI where there is one, else the saved OAID, else the Android ID. */
    public static String getDeviceNo(Context context) {
        String imei = getImei(context);
        // isEmpty treats null and empty alike, so either one falls through to the OAID.
        if (!TextUtils.isEmpty(imei)) return imei;
        String oaid = SdkPreferences.getOaid();
        return TextUtils.isEmpty(oaid) ? getAndroidId(context) : oaid;
    }

    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }

    @SuppressWarnings("deprecation")
    public static String getMacAddress(Context context) {
        if (!granted(context, Manifest.permission.ACCESS_WIFI_STATE)) return "";
        // The wifi service is taken from the application context, so no activity is held through
        // it.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // From Android 6 on, getMacAddress returns a fixed placeholder rather than the real
        // address.
        String mac = wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
        return mac == null ? "" : mac;
    }

    /** The first address of a network interface that is not loopback, IPv4 or IPv6 as asked. */
    public static String getIpAddress(boolean useIPv4) {
        try {
            // Interfaces and their addresses are walked in system order, so on a device with both
            // wifi and mobile, whichever lists first wins.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // With useIPv4 false only IPv6 addresses pass, and a link-local one may carry
                    // a scope suffix such as %wlan0.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // A SocketException from the interface list ends here, and the method returns empty.
            LogUtil.e("ip address: " + e.getMessage());
        }
        return "";
    }

    /**
     * Context.checkSelfPermission exists from API 23; a runtime permission the user has not
     * granted reads as false.
     */
    private static boolean granted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
