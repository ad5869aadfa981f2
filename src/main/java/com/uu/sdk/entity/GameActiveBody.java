/*
 * Activation record with public string fields that are set directly, with no accessors.
 */
package com.uu.sdk.entity;

/**
 * The activation record for the report server.
 */
public class GameActiveBody {
    public String device_type;
    public String device;
    public String device_no;
    public String device_system;
    public String unique_id;
    public String mac;
    public String ip;
    public String ua;
    public String imei;
}
