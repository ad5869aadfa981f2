/*
 * Sends the device activation and registration records to the report server as JSON, retrying up
 * to three times after a failure. Activation is sent once per install unless forced: success is
 * stored through SdkPreferences, and the in-memory reporting flag blocks overlapping activation
 * requests. Each retry is an immediate recursive call from onError that rebuilds the record. The
 * failure counters are shared across calls and reset on success or after the last retry.
 * Registration records carry a channel code taken from which network reporters are open.
 */
package com.uu.sdk.channel;

import com.alibaba.fastjson.JSON;
import com.uu.sdk.entity.GameActiveBody;
import com.uu.sdk.entity.RegBody;
import com.uu.sdk.plugin.update.OnRequestCallBack;
import com.uu.sdk.util.ContextHolder;
import com.uu.sdk.util.DeviceUtil;
import com.uu.sdk.util.LogUtil;
import com.uu.sdk.util.http.HttpResponse;
import com.uu.sdk.util.http.HttpUtil;
import com.uu.sdk.util.http.RequestUtil;
import com.uu.sdk.util.prefs.SdkPreferences;

public class GameActionReporter {
    private static GameActionReporter instance;
    /**
     * True while an activation request is in flight. Both callbacks clear it first, so the retry
     * they may start is not stopped by the guard.
     */
    private boolean reporting = false;
    /**
     * With the limit of 3, one activation report makes at most four attempts: the counter goes 1,
     * 2, 3 on the first three failures, and the fourth failure logs and resets it.
     */
    private int activeFailCount = 0;
    private int regFailCount = 0;

    public static GameActionReporter getInstance() {
        if (instance == null)
            synchronized (GameActionReporter.class) {
                if (instance == null) {
                    instance = new GameActionReporter();
                }
            }
        return instance;
    }

    private GameActionReporter() {
    }

    public void reportActive(boolean forceActive) {
        if (reporting) return;
        // forceActive ignores the stored success flag, and otherwise nothing is sent once an
        // earlier attempt succeeded.
        if (forceActive || !SdkPreferences.isActiveReported()) {
            reporting = true;
            final GameActiveBody report = new GameActiveBody();
            report.device_type = "1";
            report.device = DeviceUtil.getDevice();
            report.device_no = DeviceUtil.getDeviceNo(ContextHolder.getContext());
            report.device_system = DeviceUtil.systemName + "," + DeviceUtil.getSystemVersion();
            report.unique_id = DeviceUtil.getUniqueId(ContextHolder.getContext());
            report.mac = DeviceUtil.getMacAddress(ContextHolder.getContext());
            report.ip = DeviceUtil.getIpAddress(true);
            report.ua = DeviceUtil.getUserAgent(ContextHolder.getContext());
            report.imei = DeviceUtil.getImei(ContextHolder.getContext());

            HttpUtil.request("https://api.report-host.example/report/gameActive", JSON.toJSONString(report),
                    RequestUtil.createParams(report), new OnRequestCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            reporting = false;
                            try {
                                HttpResponse baseBean = JSON.parseObject(result, HttpResponse.class);
                                // Only status 200 counts as success. Any other status, or any
                                // exception while parsing or reading the response, goes to onError
                                // and so is retried.
                                if (baseBean.getStatus() == 200) {
                                    activeFailCount = 0;
                                    SdkPreferences.setActiveReported(true);
                                    LogUtil.d("GameAction：" + "isSuccess-->id:" + report.device_no);
                                } else {
                                    onError("errorCode:" + baseBean.getStatus() + "--->Msg：" + baseBean.getMsg());
                                }
                            } catch (Exception e) {
                                onError("errorCode:-2" + "--->Msg：" + e.getMessage());
                            }
                        }

                        @Override
                        public void onError(String data) {
                            // Cleared before the retry call, because reportActive would otherwise
                            // return at its reporting guard.
                            reporting = false;
                            if (activeFailCount < 3) {
                                activeFailCount++;
                                reportActive(forceActive);
                            } else {
                                LogUtil.e("GameAction：" + "isFailed--->Error：" + data);
                                activeFailCount = 0;
                            }
                        }
                    });
        }
    }

    /**
     * regBody must be non-null. Only the user ids, errorMessage and name_type are copied from it,
     * and the device fields are read again locally. type is "1" for a successful registration and
     * "2" for a failed one.
     */
    public void reportRegister(final RegBody regBody, final boolean regSuccess) {
        final RegBody report = new RegBody();
        report.user_id = regBody.user_id;
        report.game_server_user_id = regBody.game_server_user_id;
        report.device = DeviceUtil.getDevice();
        report.device_no = DeviceUtil.getDeviceNo(ContextHolder.getContext());
        report.device_system = DeviceUtil.systemName + "," + DeviceUtil.getSystemVersion();
        report.type = regSuccess ? "1" : "2";
        report.errorMessage = regBody.errorMessage;
        report.name_type = regBody.name_type;
        // The decimal code from getChannelType, for example "-1" when no reporter is open or "1"
        // when several are.
        report.channel_type = getChannelType() + "";

        HttpUtil.request("https://api.report-host.example/report/reg", JSON.toJSONString(report),
                RequestUtil.createParams(report), new OnRequestCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            HttpResponse baseBean = JSON.parseObject(result, HttpResponse.class);
                            if (baseBean.getStatus() == 200) {
                                regFailCount = 0;
                                LogUtil.d("regAction：" + "isSuccess-->regSuccess="+regSuccess+"--->id：" + report.device_no);
                            } else {
                                onError("errorCode:" + baseBean.getStatus() + "--->Msg：" + baseBean.getMsg());
                            }
                        } catch (Exception e) {
                            onError("errorCode:-2" + "--->Msg：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String data) {
                        // The same retry scheme as activation, with up to four attempts, but
                        // regFailCount is one counter shared by every registration report in
                        // flight.
                        if (regFailCount < 3) {
                            regFailCount++;
                            reportRegister(regBody, regSuccess);
                        } else {
                            LogUtil.e("regAction：" + "isFailed--->Error：" + data);
                            regFailCount = 0;
                        }
                    }
                });
    }

    /**
     * TT maps to 2, GDT to 3 and KS to 4, and none gives -1. The checks run in that order, so one
     * open network keeps its own code, while TT and KS together count 2 and return 1.
     */
    private int getChannelType() {
        int targetType = -1;
        int openedCount = 0;
        if (TtReporter.isOpened()) {
            targetType = 2;
            openedCount ++;
        }
        if (GdtReporter.isOpened()) {
            targetType = 3;
            openedCount ++;
        }
        if (KsReporter.isOpened()) {
            targetType = 4;
            openedCount ++;
        }
        if (openedCount > 1) return 1;
        return targetType;
    }
}
