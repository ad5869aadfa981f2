/*
 * Runs the whole host flow as one Robolectric test. It starts a local report server and, unless
 * told otherwise, installs the core plugin, then initialises the SDK. It then drives the container
 * through init and, with the plugin, through login, role data, pay, account switch, logout and
 * exit, printing each callback with a "[host]" prefix. It ends by waiting until activation has
 * been recorded. With the plugin, it also moves the GDTActionRecorder looper on 30 s so that its
 * poll runs before the server stops.
 */
package com.gartavia;

import static com.uu.sdk.TestSupport.await;
import static com.uu.sdk.TestSupport.idle;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.container.JuHeSdkContainer_YueYouTianXia;
import com.gartavia.utils.ChannelUserInfo;
import com.gartavia.utils.JuHeConstants;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;
import com.uu.plugin.CorePlugin;
import com.uu.report.ReportServer;
import com.uu.sdk.config.SdkConfig;
import com.uu.sdk.core.SdkManager;
import com.uu.sdk.util.prefs.SdkPreferences;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part, as a game that loads the container does it; Robolectric stands for the device.
 * Inputs: -Dprice=6 (yuan, such as 6 or 6.5), -DroleLevel=9, -Dplugin=none (the host carries no
 * core plugin). Run: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws Exception {
        // Sends Android log output to the console, so SDK and plugin logs print alongside the
        // "[host]" lines.
        ShadowLog.stream = System.out;
        // The plugin is left out only when the property is exactly "none"; an absent property, or
        // any other value, installs it.
        boolean withPlugin = !"none".equals(System.getProperty("plugin"));
        ReportServer reportServer = ReportServer.start();
        // Set before initSdk and before any container call, so every report made from here on goes
        // to the local server.
        SdkConfig.reportServer = reportServer.url();
        if (withPlugin) CorePlugin.install();

        Application application = RuntimeEnvironment.getApplication();
        // Granting these up front means init finds no denied permissions; ContainerTest shows a
        // denied one being named in the init message.
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SdkManager.getInstance().initSdk(application);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The container is given the activity through onCreate before init, in the same order
        // ContainerTest uses; the exit dialog later needs that activity.
        JuHeSdkContainer_YueYouTianXia container = new JuHeSdkContainer_YueYouTianXia();
        container.onCreate(activity);
        container.doChannelInit(activity, new OnInitCallBack() {
            public void onInitSuccess(String result) {
                say("onInitSuccess");
            }

            public void onInitFailed(String code, String msg, String extra) {
                say("onInitFailed " + msg);
            }
        });
        // Init answers on the main looper rather than inside the call, so 500 ms of looper time
        // let it finish and print.
        idle(500);
        if (withPlugin) {
            play(container, activity);
        }
        // NoPluginTest notes that activation falls due after 2 s, so two more seconds let it
        // start; await then keeps running the looper until the flag is saved.
        idle(2000);
        await(SdkPreferences::isActiveReported);
        if (withPlugin) {
            say("letting 30 s pass for the GDT poll");
            // The GDT poll runs on its own looper thread, which idling the main looper does not
            // advance, so each looper with that thread name is moved on by the 30 s poll period.
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if ("GDTActionRecorder".equals(looper.getThread().getName())) {
                    shadowOf(looper).idleFor(Duration.ofSeconds(30));
                }
            }
            // Real time, so work started by the poll can finish before the server it reports to is
            // stopped.
            Thread.sleep(1000);
        }
        reportServer.stop();
    }

    /**
     * Each step is followed by idle so its callback prints before the next step begins; login
     * comes first, and later steps use the signed-in user.
     */
    private void play(JuHeSdkContainer_YueYouTianXia container, Activity activity) {
        container.doChannelLogin(new OnChannelLoginCallback() {
            public void onLoginSuccess(ChannelUserInfo info) {
                say("onLoginSuccess userid=" + info.getChannel_userid() + " username=" + info.getChannel_username()
                        + " token=" + info.getChannel_token() + " deviceid=" + info.getChannel_deviceid());
            }

            public void onLoginFailed(String code, String msg, String extra) {
                say("onLoginFailed " + code + " " + msg);
            }

            public void onLogoutSuccess(String msg) {
                say("onLogoutSuccess " + msg);
            }
        });
        idle(100);

        JuHeGameData role = new JuHeGameData();
        role.setRoleId("r1");
        role.setRoleName("hero");
        // Taken from -DroleLevel, default "9"; ContainerTest shows CREATE_ROLE sending this level
        // and ROLE_LEVELUP sending it plus one, so 9 becomes 10.
        role.setRoleLevel(System.getProperty("roleLevel", "9"));
        role.setServerId("s1");
        role.setServerName("server 1");
        container.doChannelSubmitGameData(role, JuHeConstants.JUHE_DATA_CREATE_ROLE);
        container.doChannelSubmitGameData(role, JuHeConstants.JUHE_DATA_ROLE_LEVELUP);
        idle(100);

        JuHePayInfo pay = new JuHePayInfo();
        pay.setJuHeOrderId("order-1");
        pay.setProductId("gem60");
        pay.setProductName("60 gems");
        // Yuan as a string; ContainerTest shows "6" reaching the plugin as 600 and "6.50" as 650.
        pay.setProductPrice(System.getProperty("price", "6"));
        container.doChannelPay(pay, new OnPayCallBack() {
            public void onPaySuccess(String msg) {
                say("onPaySuccess " + msg);
            }

            public void onPayFailed(String code, String msg, String extra) {
                say("onPayFailed " + msg);
            }
        });
        idle(100);

        // A null callback is passed here; ContainerTest sees the switch and logout results arrive
        // on the login callback registered above.
        container.doChannelSwitchAccount(null);
        idle(100);
        container.doChannelLogout(null);
        idle(100);

        container.doChannelAppExit(new OnAppExitCallBack() {
            public void ChannelSDKExit() {
                say("ChannelSDKExit");
            }

            public void GameExit() {
                say("GameExit");
            }
        });
        // A dialog appears because the container has an activity. Clicking its positive button
        // closes it, and ContainerTest shows that neither exit callback fires.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        say("exit dialog shown: " + dialog.isShowing() + ", pressing " + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    private static void say(String line) {
        System.out.println("[host] " + line);
    }
}
