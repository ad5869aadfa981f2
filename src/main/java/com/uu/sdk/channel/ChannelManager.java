/*
 * Works out which ad networks are configured, starts their reporters once, and passes app events
 * on to them. collectChannelInfo has to run first, because it loads gameConfig from SdkConfig,
 * which initChannels and startChannels read. initChannels stores the Application and starts GDT
 * right away. TT and KS start once, either from initChannels or from startChannelsQuick, and the
 * initialized flag guards that start, which also schedules the server active report. Every
 * reporter method shown checks its own opened flag, so events for networks that were not set up do
 * nothing.
 */
package com.uu.sdk.channel;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.a.a.a_2;
import com.hjq.permissions.XXPermissions;
import com.uu.sdk.config.SdkConfig;
import com.uu.sdk.entity.GameConfig;
import com.uu.sdk.entity.RegBody;
import com.uu.sdk.entity.ReportPayBean;
import com.uu.sdk.entity.RoleInfo;
import com.uu.sdk.util.ContextHolder;
import com.uu.sdk.util.DeviceUtil;

public class ChannelManager {
    /**
     * Created lazily by getInstance, which checks for null again inside the class lock so that two
     * racing callers do not build two managers.
     */
    private static ChannelManager instance;
    private GameConfig gameConfig;
    private Application application;
    /**
     * Set by the first startChannels call, so the TT and KS reporters start and the active report
     * is scheduled only once, even when both initChannels and startChannelsQuick run.
     */
    private boolean initialized = false;

    public static ChannelManager getInstance() {
        if (instance == null)
            synchronized (ChannelManager.class) {
                if (instance == null) {
                    instance = new ChannelManager();
                }
            }
        return instance;
    }

    private ChannelManager() {}

    /**
     * Builds channelType with one digit for each configured network: TT adds 2, KS adds 4 and GDT
     * adds 5. Only TT gives "2", TT with GDT gives "25", which becomes "9", and no network leaves
     * the device channel type unset.
     */
    public void collectChannelInfo(Context context) {
        // gameConfig stays null until this line runs, and initChannels and startChannels
        // dereference it, so this method must come first.
        gameConfig = SdkConfig.gameConfig;
        String channelId = "";
        String channelType = "";
        //头条
        if (!TextUtils.isEmpty(gameConfig.getTTAppId())) {
            channelId = a_2.a(context);
            String channelVersion = a_2.a();
            // The TT channel id and version are stored only when the id is non-empty, but the TT
            // digit is added either way.
            if (!TextUtils.isEmpty(channelId)) {
                SdkConfig.deviceInfo.setTtChannelId(channelId);
                SdkConfig.deviceInfo.setTtVersion(channelVersion);
            }
            channelType += "2";
        }
        //快手
        if (!TextUtils.isEmpty(gameConfig.getKSAppID()) && !TextUtils.isEmpty(gameConfig.getKSAppName())) {
            channelType += "4";
        }
        //广点通
        if (!TextUtils.isEmpty(gameConfig.getGDTUserActionSetId())
                && !TextUtils.isEmpty(gameConfig.getGDTAppKey())
                && !TextUtils.isEmpty(gameConfig.getGDTChannelID())) {
            channelType += "5";
            // This block runs after the TT block, so when both are configured the GDT channel id
            // replaces the TT one in ttChannelId.
            SdkConfig.deviceInfo.setTtChannelId(gameConfig.getGDTChannelID());
        }

        if (!TextUtils.isEmpty(channelType)) {
            // Two or more networks collapse into the single code "9", so "24" and "245" both
            // become "9".
            if (channelType.length() > 1) channelType = "9";
            SdkConfig.deviceInfo.setChannelType(channelType);
        }
    }

    /**
     * GDT starts here on every call, and its init turns itself off when an id is missing. On API
     * 23 up to just below oaidMinSdk, TT and KS start only if READ_PHONE_STATE is already granted,
     * and otherwise they wait for startChannelsQuick after the permission request. Elsewhere they
     * start at once.
     */
    public void initChannels(Application application) {
        this.application = application;

        GdtReporter.init(this.application, gameConfig.getGDTUserActionSetId(),
                gameConfig.getGDTAppKey(), gameConfig.getGDTChannelID());

        if (Build.VERSION.SDK_INT < SdkConfig.oaidMinSdk && Build.VERSION.SDK_INT >= 23) {
            if (XXPermissions.hasPermission(application, Manifest.permission.READ_PHONE_STATE)) {
                startChannels(false);
            }
        } else {
            startChannels(false);
        }
    }

    public void startChannelsQuick() {
        startChannels(true);
    }

    public void onResume() {
        KsReporter.onResume();
    }

    /**
     * quick is passed to KsReporter as its report-on-init choice, and it also cuts the delay
     * before the server active report from 2000 ms to 10 ms. The no-argument Handler uses the
     * calling thread's Looper, so the caller must run on a thread that has one.
     */
    private void startChannels(boolean quick) {
        if (!initialized) {
            initialized = true;
            TtReporter.init(this.application, gameConfig.getTTAppId(), gameConfig.getTTChannel());
            KsReporter.init(this.application, gameConfig.getKSAppID(), gameConfig.getKSAppName(), gameConfig.getKSAppChannel(), quick);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GameActionReporter.getInstance().reportActive(false);
                }
            }, quick ? 10 : 2000);
        }
    }

    public void onPageStart(Activity activity) {
        TtReporter.onPageStart(activity);
        GdtReporter.reportAppStart();
        KsReporter.onPageStart(activity);
    }

    public void onPageStop(Activity activity) {
        TtReporter.onPageStop(activity);
        KsReporter.onPageStop(activity);
    }

    public void reportLogin() {
        GdtReporter.onLogin();
    }

    /**
     * A regJson that fails to parse is ignored and leaves regBody null. On success TT, GDT and KS
     * each log a registration, and GDT gets the body's device_no or, without a body, the locally
     * read device number. The server report covers both success and failure, but only when the
     * body parsed.
     */
    public void reportRegister(String regJson, boolean isSuccess) {
        RegBody regBody = null;
        try {
            regBody = JSON.parseObject(regJson, RegBody.class);
        } catch (Exception e) {
        }
        if (isSuccess) {
            TtReporter.reportRegister();
            if (regBody == null) {
                GdtReporter.reportRegister(DeviceUtil.getDeviceNo(ContextHolder.getContext()));
            } else {
                GdtReporter.reportRegister(regBody.device_no);
            }
            KsReporter.reportRegister();
        }
        if (null != regBody) {
            GameActionReporter.getInstance().reportRegister(regBody, isSuccess);
        }
    }

    /**
     * Sends only the KS order event. amount goes through isPriceInRange there, and KS divides it
     * by 100.
     */
    public void reportPay(String json) {
        if (!TextUtils.isEmpty(json)) {
            ReportPayBean payIntfBean = JSON.parseObject(json, ReportPayBean.class);
            if (payIntfBean != null) {
                KsReporter.reportOrder(payIntfBean.getAmount());
            }
        }
    }

    public void reportPayByChannel(String json) {
        if (!TextUtils.isEmpty(json)) {
            ReportPayBean payIntfBean = JSON.parseObject(json, ReportPayBean.class);
            if (payIntfBean != null) {
                // Only 100 (wechat) and 101 (alipay) reach TT and GDT. Any other code skips both
                // but still reaches the KS pay report below.
                switch (payIntfBean.getPayChannel()) {
                    case 100:
                        TtReporter.reportPay(
                                payIntfBean.getProduct_name(), payIntfBean.getProduct_id(),
                                payIntfBean.getProduct_count() + "", "wechat",
                                payIntfBean.getAmount()
                        );
                        GdtReporter.reportPay(
                                payIntfBean.getSdk_order(), payIntfBean.getProduct_name(), payIntfBean.getProduct_id(),
                                payIntfBean.getProduct_count() + "", "wechat",
                                payIntfBean.getAmount()
                        );
                        break;
                    case 101:
                        TtReporter.reportPay(
                                payIntfBean.getProduct_name(), payIntfBean.getProduct_id(),
                                payIntfBean.getProduct_count() + "", "alipay",
                                payIntfBean.getAmount()
                        );
                        GdtReporter.reportPay(
                                payIntfBean.getSdk_order(), payIntfBean.getProduct_name(), payIntfBean.getProduct_id(),
                                payIntfBean.getProduct_count() + "", "alipay",
                                payIntfBean.getAmount()
                        );
                        break;
                }
                KsReporter.reportPay(payIntfBean.getAmount());
            }
        }
    }

    /**
     * model must be non-null, and its role level is parsed to an int inside KsReporter.
     */
    public void reportRoleLevel(RoleInfo model) {
        KsReporter.reportRoleUpgrade(model.getRole_level());
    }

    /**
     * A parse that yields null is skipped without reporting.
     */
    public void reportVip(String json) {
        RoleInfo roleInfo = JSONObject.parseObject(json, RoleInfo.class);
        if (roleInfo != null) {
            KsReporter.reportVip(roleInfo.getVip_level());
        }
    }

    public void reportPassKeyCard() {
        KsReporter.reportPassKeyCard();
    }

    /**
     * True only when startPrice is non-negative and amount lies in [startPrice, endPrice]
     * inclusive, and the reporters then skip the pay event. With 0..600, an amount of 600 is
     * skipped and 601 is reported. A negative startPrice makes this always false.
     */
    public static boolean isPriceInRange(int amount) {
        return SdkConfig.priceConfig.getStartPrice() >= 0
                && SdkConfig.priceConfig.getStartPrice() <= amount
                && amount <= SdkConfig.priceConfig.getEndPrice();
    }

}
