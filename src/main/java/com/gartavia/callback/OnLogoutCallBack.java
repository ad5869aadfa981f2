/*
 * An empty callback type taken by the container's switch-account and logout calls.
 */
package com.gartavia.callback;

public interface OnLogoutCallBack {
}
