/*
 * Two login kinds, each with a Chinese display name that getName returns.
 */
package com.uu.sdk.entity;

/**
 * How a user came to be signed in.
 */
public enum LoginCodeEnum {
    UserLogin("登录"),
    SwitchAccount("切换账号");

    private final String name;

    LoginCodeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
