/*
 * Registration record with public string fields set directly; errorMessage accompanies a failure
 * type.
 */
package com.uu.sdk.entity;

/**
 * A registration record for the report server. type is "1" for success and "2" for failure.
 */
public class RegBody {
    public String user_id;
    public String game_server_user_id;
    public String device;
    public String device_no;
    public String device_system;
    public String type;
    public String errorMessage;
    public String name_type;
    public String channel_type;
}
