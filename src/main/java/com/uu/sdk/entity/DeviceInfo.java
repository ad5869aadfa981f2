/*
 * Gathers device identifiers and ad-channel details in one mutable bean, held in
 * SdkConfig.deviceInfo. Its fields line up with DeviceUtil's look-ups: Android ID, IMEI, UUID and
 * user agent, plus OAID and the channel values.
 */
package com.uu.sdk.entity;

/**
 * What the SDK knows of the device; sent to the plugin as JSON (message 1016).
 */
public class DeviceInfo {
    private String androidId;
    /**
     * If filled from DeviceUtil.getImei, this is empty from API level SdkConfig.oaidMinSdk on.
     */
    private String imei;
    private String uuid;
    private String ua;
    private String oaid;
    private String channelType;
    /**
     * TT channel ID and version, the same channel family as GameConfig's TT settings.
     */
    private String ttChannelId;
    private String ttVersion;

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getOaid() {
        return oaid;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getTtChannelId() {
        return ttChannelId;
    }

    public void setTtChannelId(String ttChannelId) {
        this.ttChannelId = ttChannelId;
    }

    public String getTtVersion() {
        return ttVersion;
    }

    public void setTtVersion(String ttVersion) {
        this.ttVersion = ttVersion;
    }
}
