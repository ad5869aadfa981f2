/*
 * Tests the container against the installed core plugin. Before each test, a fresh report server
 * is started, the plugin is installed, the SDK is initialised and the container is given a set-up
 * activity. Host turns every callback into a line in calls, while pluginMessages reads back what
 * the plugin received as "what: text". Each test makes container calls, runs the main looper with
 * idle, then checks both lists. After each test, the server stops and the plugin's paying flag is
 * cleared.
 */
package com.gartavia.container;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.uu.sdk.TestSupport.idle;
import static com.uu.sdk.TestSupport.logs;
import static com.uu.sdk.TestSupport.pluginMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.utils.ChannelUserInfo;
import com.gartavia.utils.JuHeConstants;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;
import com.uu.plugin.CorePlugin;
import com.uu.report.ReportServer;
import com.uu.sdk.config.SdkConfig;
import com.uu.sdk.core.SdkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The host drives the container, the core plugin stand-in answers. */
@RunWith(RobolectricTestRunner.class)
public class ContainerTest {
    /**
     * Host stands in for every callback interface at once, so all callbacks land in one ordered
     * list; JUnit makes a new instance, and so a new list, for each test.
     */
    private final Host host = new Host();
    private final JuHeSdkContainer_YueYouTianXia container = new JuHeSdkContainer_YueYouTianXia();
    private Activity activity;
    private ReportServer reportServer;

    @Before
    public void startApp() throws Exception {
        reportServer = ReportServer.start();
        SdkConfig.reportServer = reportServer.url();
        // Installed before initSdk; NoPluginTest shows init failing when no plugin is present.
        CorePlugin.install();
        SdkManager.getInstance().initSdk(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container.onCreate(activity);
    }

    @After
    public void stop() {
        reportServer.stop();
        // Cleared so that the successful pays of payGoesToThePluginInFenWithTheLastRole do not
        // carry into later tests.
        CorePlugin.setPaying(false);
    }

    /**
     * Grants only the named permissions, runs init, then clears host.calls so tests see only what
     * follows. pluginMessages is not cleared, so tests read from its end or count it before
     * acting.
     */
    private void init(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        container.doChannelInit(activity, host);
        idle(300);
        host.calls.clear();
    }

    @Test
    public void initSendsDeviceInfoThenInitialises() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        container.doChannelInit(activity, host);
        // Nothing is called back during doChannelInit itself; the answer needs the looper to run.
        assertTrue(host.calls.isEmpty());
        idle(300);
        List<String> got = pluginMessages();
        // Expected order: a 1100 message with device-info JSON, then 1016 whose JSON has
        // channelType "9", then a bare 1000 because nothing was denied, and only then the host's
        // init callback.
        assertTrue(got.get(0).startsWith("1100: {"));
        assertEquals("9", JSON.parseObject(got.get(1).substring("1016: ".length())).getString("channelType"));
        assertEquals("1000", got.get(2));
        assertEquals(Arrays.asList("init ok"), host.calls);
    }

    @Test
    public void deniedPermissionsAreNamedInTheInitMessage() {
        // With only phone state granted, 1016 is still sent exactly once. The last message is 1000
        // followed by the two missing storage permissions, joined by a full-width comma.
        init(READ_PHONE_STATE);
        List<String> got = pluginMessages();
        assertEquals(1, got.stream().filter(m -> m.startsWith("1016: ")).count());
        assertEquals("1000: " + READ_EXTERNAL_STORAGE + "，" + WRITE_EXTERNAL_STORAGE, got.get(got.size() - 1));
    }

    @Test
    public void loginGivesTheHostTheSignedInUserOrAFailure() {
        init();
        container.doChannelLogin(host);
        // idle(0) runs the tasks already due without moving the clock.
        idle(0);
        // The success line splits as "login", userid, username, token, deviceid. The userid must
        // match the plugin's "signed in" log, the token has 32 characters, and the deviceid is the
        // fixed "YueYouTianXiasdk".
        String[] login = host.calls.get(0).split(" ");
        assertEquals("login", login[0]);
        assertTrue(logs("UUPlugin").contains("signed in " + login[1]));
        assertEquals(32, login[3].length());
        assertEquals("YueYouTianXiasdk", login[4]);

        // Once the SDK is not ready, login fails with code "UserLogin", message "YueYouTianXiasdk
        // login failed" and extra "-1".
        SdkManager.getInstance().setReady(false);
        container.doChannelLogin(host);
        idle(0);
        assertEquals("login failed UserLogin YueYouTianXiasdk login failed -1", host.calls.get(1));
    }

    @Test
    public void switchAccountIsLogoutThenLoginWithANewUser() {
        init();
        container.doChannelLogin(host);
        // Login is not idled before the switch, so after one idle the calls read login, logout,
        // login, and the second login carries a different user.
        container.doChannelSwitchAccount(null);
        idle(0);
        assertEquals("logout logout success", host.calls.get(1));
        assertTrue(host.calls.get(2).startsWith("login "));
        assertNotEquals(host.calls.get(0), host.calls.get(2));
    }

    @Test
    public void logoutTellsTheHost() {
        init();
        container.doChannelLogin(host);
        container.doChannelLogout(null);
        idle(0);
        assertEquals("logout logout success", host.calls.get(1));
    }

    @Test
    public void payGoesToThePluginInFenWithTheLastRole() {
        init();
        int sent = pluginMessages().size();
        // ROLE_LOGIN sends nothing to the plugin (the count is unchanged), but the role is kept
        // and attached as roleInfo to the next pay.
        container.doChannelSubmitGameData(role("7"), JuHeConstants.JUHE_DATA_ROLE_LOGIN);
        idle(0);
        assertEquals(sent, pluginMessages().size());
        JuHePayInfo pay = new JuHePayInfo();
        pay.setJuHeOrderId("o1");
        pay.setProductId("p1");
        pay.setProductName("gems");
        pay.setProductPrice("6");
        container.doChannelPay(pay, host);
        idle(0);
        List<String> got = pluginMessages();
        JSONObject params = JSON.parseObject(got.get(got.size() - 1).substring("1005: ".length()));
        // Price "6" yuan becomes 600 fen, for both product_price and amount, since the count is 1.
        assertEquals(600, params.getIntValue("product_price"));
        assertEquals(1, params.getIntValue("product_count"));
        assertEquals(600, params.getIntValue("amount"));
        assertEquals("o1", params.getString("cp_order_id"));
        assertEquals("7", params.getJSONObject("roleInfo").getString("role_level"));
        assertEquals("r1", params.getJSONObject("roleInfo").getString("role_id"));
        // The plugin is not paying, so the host gets a pay failure carrying the plugin's message.
        assertEquals(Arrays.asList("pay failed 未支付"), host.calls);

        // With paying on, the same pay reaches onPaySuccess.
        CorePlugin.setPaying(true);
        container.doChannelPay(pay, host);
        idle(0);
        assertEquals("pay ok pay success", host.calls.get(1));

        // "6.50" yuan becomes 650 fen, so fractional yuan keep their fen.
        pay.setProductPrice("6.50");
        container.doChannelPay(pay, host);
        idle(0);
        got = pluginMessages();
        assertEquals(650, JSON.parseObject(got.get(got.size() - 1).substring("1005: ".length())).getIntValue("amount"));
    }

    @Test
    public void roleDataCreatesAndLevelsUpByOne() {
        init();
        // CREATE_ROLE sends 1006 with the level as given (9), and ROLE_LEVELUP sends 1007 with 10;
        // the KS-stub log also records level 10.
        container.doChannelSubmitGameData(role("9"), JuHeConstants.JUHE_DATA_CREATE_ROLE);
        container.doChannelSubmitGameData(role("9"), JuHeConstants.JUHE_DATA_ROLE_LEVELUP);
        idle(0);
        List<String> got = pluginMessages();
        assertEquals("9", JSON.parseObject(got.get(got.size() - 2).substring("1006: ".length())).getString("role_level"));
        assertEquals("10", JSON.parseObject(got.get(got.size() - 1).substring("1007: ".length())).getString("role_level"));
        assertTrue(logs("KS-stub").contains("role level 10"));
    }

    @Test
    public void exitShowsTheDialogWithAnActivityElseGameExit() {
        // No init is needed. The dialog shows because onCreate gave the container an activity; its
        // positive button only closes it, so neither exit callback runs.
        container.doChannelAppExit(host);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("再玩一会", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertTrue(host.calls.isEmpty());

        // A fresh container that never saw onCreate has no activity, so it calls GameExit straight
        // away.
        new JuHeSdkContainer_YueYouTianXia().doChannelAppExit(host);
        assertEquals(Arrays.asList("GameExit"), host.calls);
    }

    @Test
    public void storagePermissionIsReportedToThePlugin() {
        init();
        // The first request is made while storage is denied and the second after it is granted, so
        // the last two plugin messages are the 1004 failure and then the 1004 success.
        SdkManager.getInstance().requestStoragePermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        SdkManager.getInstance().requestStoragePermission();
        idle(0);
        List<String> got = pluginMessages();
        assertEquals(Arrays.asList("1004: 失败", "1004: 成功"), got.subList(got.size() - 2, got.size()));
    }

    private static JuHeGameData role(String level) {
        JuHeGameData role = new JuHeGameData();
        role.setRoleId("r1");
        role.setRoleName("hero");
        role.setRoleLevel(level);
        role.setServerId("s1");
        role.setServerName("one");
        return role;
    }

    /**
     * Each callback appends one line in a fixed format: "login failed code msg extra", for
     * example, so the tests can compare lines exactly or split them on spaces.
     */
    private static class Host implements OnInitCallBack, OnChannelLoginCallback, OnPayCallBack, OnAppExitCallBack {
        final List<String> calls = new ArrayList<>();

        public void onInitSuccess(String result) {
            calls.add("init ok");
        }

        public void onInitFailed(String code, String msg, String extra) {
            calls.add("init failed " + code + " " + msg + " " + extra);
        }

        public void onLoginSuccess(ChannelUserInfo info) {
            calls.add("login " + info.getChannel_userid() + " " + info.getChannel_username() + " "
                    + info.getChannel_token() + " " + info.getChannel_deviceid());
        }

        public void onLoginFailed(String code, String msg, String extra) {
            calls.add("login failed " + code + " " + msg + " " + extra);
        }

        public void onLogoutSuccess(String msg) {
            calls.add("logout " + msg);
        }

        public void onPaySuccess(String msg) {
            calls.add("pay ok " + msg);
        }

        public void onPayFailed(String code, String msg, String extra) {
            calls.add("pay failed " + msg);
        }

        public void ChannelSDKExit() {
            calls.add("ChannelSDKExit");
        }

        public void GameExit() {
            calls.add("GameExit");
        }
    }
}
