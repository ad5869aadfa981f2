/*
 * The game implements these to hear init, login, authentication, logout and payment outcomes.
 * Login results carry a LoginCodeEnum that tells a plain login from an account switch.
 */
package com.uu.sdk.open;

import com.uu.sdk.entity.LoginCodeEnum;
import com.uu.sdk.entity.User;

/**
 * The game's answers from the SDK; the core plugin calls them through SdkManager.getListener().
 */
public interface UUSdkListener {
    void onInitSuccess();

    void onInitFailed(String result);

    void onLoginSuccess(User user, LoginCodeEnum type);

    void onForceAuthentication();

    void onAuthenticationSuccess();

    void onLoginFailed(String result, LoginCodeEnum type);

    void onLogoutSuccess();

    void onPaySuccess();

    void onPayFailed(String result);
}
