/*
 * Holds the game's ad-channel keys. AppInitializer.init parses them with fastjson from the assets
 * config and stores them in SdkConfig.gameConfig. Three channel groups sit side by side: TT app ID
 * and channel; KS app ID, name and channel; and GDT user action set ID, app key and channel ID.
 * fastjson matches JSON keys through these getters and setters, so renaming an accessor changes
 * which key is read. A key absent from the file leaves its field null.
 */
package com.uu.sdk.entity;

/**
 * The game's ad-channel settings, read from the SDK config in assets. An empty ID leaves its
 * channel closed.
 */
public class GameConfig {
    private String TTAppId;
    private String TTChannel;
    private String KSAppID;
    private String KSAppName;
    private String KSAppChannel;
    private String GDTUserActionSetId;
    private String GDTAppKey;
    private String GDTChannelID;

    public String getTTAppId() {
        return TTAppId;
    }

    public void setTTAppId(String TTAppId) {
        this.TTAppId = TTAppId;
    }

    public String getTTChannel() {
        return TTChannel;
    }

    public void setTTChannel(String TTChannel) {
        this.TTChannel = TTChannel;
    }

    public String getKSAppID() {
        return KSAppID;
    }

    public void setKSAppID(String KSAppID) {
        this.KSAppID = KSAppID;
    }

    public String getKSAppName() {
        return KSAppName;
    }

    public void setKSAppName(String KSAppName) {
        this.KSAppName = KSAppName;
    }

    public String getKSAppChannel() {
        return KSAppChannel;
    }

    public void setKSAppChannel(String KSAppChannel) {
        this.KSAppChannel = KSAppChannel;
    }

    public String getGDTUserActionSetId() {
        return GDTUserActionSetId;
    }

    public void setGDTUserActionSetId(String GDTUserActionSetId) {
        this.GDTUserActionSetId = GDTUserActionSetId;
    }

    public String getGDTAppKey() {
        return GDTAppKey;
    }

    public void setGDTAppKey(String GDTAppKey) {
        this.GDTAppKey = GDTAppKey;
    }

    public String getGDTChannelID() {
        return GDTChannelID;
    }

    public void setGDTChannelID(String GDTChannelID) {
        this.GDTChannelID = GDTChannelID;
    }
}
