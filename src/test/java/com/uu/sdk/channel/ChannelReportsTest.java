/*
 * Tests how ChannelManager fans reports out to the TT, KS and GDT reporters, and the registration
 * records it posts to the local server as "/report/reg " followed by JSON. Before each test, a
 * server is started, ANDROID_ID is fixed, the SDK is initialised and TT and KS are opened again.
 * Results are read from the TT-stub, KS-stub and GDTAction logs and from the server's received
 * list. After each test, the server stops and the price window is reset.
 */
package com.uu.sdk.channel;

import static com.uu.sdk.TestSupport.await;
import static com.uu.sdk.TestSupport.idle;
import static com.uu.sdk.TestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.uu.report.ReportServer;
import com.uu.sdk.config.SdkConfig;
import com.uu.sdk.core.SdkManager;
import com.uu.sdk.entity.PriceConfig;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The reports that the plugin and the activities call, with all three channels open. */
@RunWith(RobolectricTestRunner.class)
public class ChannelReportsTest {
    /**
     * device_no becomes the GDT outer_action_id, and user_id goes into the registration record.
     */
    private static final String REG = "{\"user_id\":\"u1\",\"device_no\":\"dev-9\"}";
    private final ChannelManager channels = ChannelManager.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();
    private ReportServer reportServer;

    @Before
    public void startSdk() throws Exception {
        reportServer = ReportServer.start();
        SdkConfig.reportServer = reportServer.url();
        // Fixed so that a register payload without a usable device_no can be seen falling back to
        // "android-1".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        SdkManager.getInstance().initSdk(app);
        TtReporter.init(app, "tt", null); // TT and KS start once a process; a test may have closed them
        KsReporter.init(app, "ks", "game", null, false);
    }

    @After
    public void stop() {
        reportServer.stop();
        // A fresh PriceConfig, so the window set in amountsInsideThePriceWindowAreSkipped does not
        // suppress pays in other tests.
        SdkConfig.priceConfig = new PriceConfig();
    }

    @Test
    public void pluginCalledReportsReachTheChannels() throws Exception {
        channels.reportLogin();
        channels.reportRegister(REG, true);
        // Amount is in fen: 1999 appears in the KS log as "order 19.99".
        channels.reportPay("{\"amount\":1999}");
        channels.reportVip("{\"vip_level\":3}");
        channels.reportPassKeyCard();
        assertTrue(logs("TT-stub").contains("register method=wechat success=true"));
        assertEquals(Arrays.asList("register", "order 19.99", "vip 3", "pass key card"), last(logs("KS-stub"), 4));
        // A register action goes to GDT with an empty method, and its outer_action_id is taken
        // from device_no.
        assertEquals("{\"method\":\"\",\"is_success\":true,\"outer_action_id\":\"dev-9\"}", last(gdtReports(), 1).get(0));
        await(() -> logs("GDTAction").contains("RecorderHandler_Action: 记录Action : LOGIN {\"method\":\"\",\"is_success\":true}"));
        // With all three channels open, a successful registration posts type "1", the user_id, and
        // channel_type "1".
        JSONObject record = awaitRegRecord(0);
        assertEquals("1", record.getString("type"));
        assertEquals("u1", record.getString("user_id"));
        assertEquals("1", record.getString("channel_type"));
    }

    @Test
    public void registrationRecordCarriesResultAndOpenChannel() throws Exception {
        // Unparseable JSON still reaches KS, and GDT falls back to ANDROID_ID, but no registration
        // record is posted, so only the later call below produces one.
        channels.reportRegister("not json", true);
        assertTrue(logs("KS-stub").contains("register"));
        assertTrue(last(gdtReports(), 1).get(0).contains("\"outer_action_id\":\"android-1\""));
        // A failed registration posts type "2" and adds no further KS "register" line.
        channels.reportRegister(REG, false);
        assertEquals("2", awaitRegRecord(0).getString("type"));
        idle(0);
        assertEquals(1, regRecords().size());
        assertEquals(1, logs("KS-stub").stream().filter("register"::equals).count());

        // Initialising with empty ids closes each channel. registerWhileOpen then opens one at a
        // time and reads channel_type: -1 with none open, 2 for TT, 3 for GDT, 4 for KS. Each
        // channel is closed again before the next is opened.
        TtReporter.init(app, "", null);
        KsReporter.init(app, "", "", null, false);
        GdtReporter.init(app, "", "", "");
        assertEquals("-1", registerWhileOpen(() -> { }, 1));
        assertEquals("2", registerWhileOpen(() -> TtReporter.init(app, "tt", null), 2));
        TtReporter.init(app, "", null);
        assertEquals("3", registerWhileOpen(() -> GdtReporter.init(app, "s", "k", "c"), 3));
        GdtReporter.init(app, "", "", "");
        assertEquals("4", registerWhileOpen(() -> KsReporter.init(app, "ks", "game", null, false), 4));
    }

    @Test
    public void payByChannelMapsWechatAndAlipayAndAlwaysReachesKs() {
        // payChannel 100 maps to wechat. TT logs amount=19 (1999 fen cut to whole yuan), GDT keeps
        // value 1999 in fen, and KS logs 19.99.
        payByChannel(1999, 100);
        assertEquals("purchase name=gems id=p1 count=1 channel=wechat currency=¥ success=true amount=19",
                last(logs("TT-stub"), 1).get(0));
        assertTrue(last(gdtReports(), 1).get(0).contains("\"payment_channel\":\"wechat\",\"real_currency_type\":\"CNY\",\"is_success\":true,\"value\":1999"));
        assertEquals(Arrays.asList("pay 19.99", "pay event 19.99"), last(logs("KS-stub"), 2));
        // payChannel 101 maps to alipay.
        payByChannel(500, 101);
        assertTrue(last(logs("TT-stub"), 1).get(0).contains("channel=alipay"));
        assertTrue(last(gdtReports(), 1).get(0).contains("\"payment_channel\":\"alipay\""));
        int tt = logs("TT-stub").size();
        int gdt = gdtReports().size();
        // payChannel 102 matches neither, so TT and GDT log nothing, while KS still logs 7.0 for
        // 700 fen.
        payByChannel(700, 102);
        assertEquals(tt, logs("TT-stub").size());
        assertEquals(gdt, gdtReports().size());
        assertEquals(Arrays.asList("pay 7.0", "pay event 7.0"), last(logs("KS-stub"), 2));
    }

    @Test
    public void amountsInsideThePriceWindowAreSkipped() {
        PriceConfig window = new PriceConfig();
        window.setStartPrice(0);
        window.setEndPrice(600);
        SdkConfig.priceConfig = window;
        // The window includes both ends, 0 and 600, and 601 falls outside it; a pay inside the
        // window, whether by channel or plain, reaches no channel.
        assertTrue(ChannelManager.isPriceInRange(0));
        assertTrue(ChannelManager.isPriceInRange(600));
        assertFalse(ChannelManager.isPriceInRange(601));
        int tt = logs("TT-stub").size();
        int ks = logs("KS-stub").size();
        int gdt = gdtReports().size();
        payByChannel(600, 100);
        channels.reportPay("{\"amount\":600}");
        assertEquals(tt, logs("TT-stub").size());
        assertEquals(ks, logs("KS-stub").size());
        assertEquals(gdt, gdtReports().size());
        // With a start of -1, even 0 no longer counts as in range.
        window.setStartPrice(-1);
        assertFalse(ChannelManager.isPriceInRange(0));
    }

    @Test
    public void pagesAreTrackedOnResumeAndPause() throws Exception {
        // setup resumes the activity, so TT and KS log a page start and GDT records START_APP;
        // pausing logs a page stop on TT and KS.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(logs("TT-stub").contains("page start Activity"));
        assertTrue(logs("KS-stub").contains("page start Activity"));
        await(() -> logs("GDTAction").contains("RecorderHandler_Action: 记录Action : START_APP {}"));
        page.pause();
        assertEquals("page stop Activity", last(logs("TT-stub"), 1).get(0));
        assertEquals("page stop Activity", last(logs("KS-stub"), 1).get(0));
    }

    private void payByChannel(int amount, int payChannel) {
        channels.reportPayByChannel("{\"sdk_order\":\"s1\",\"product_name\":\"gems\",\"product_id\":\"p1\","
                + "\"product_count\":1,\"amount\":" + amount + ",\"payChannel\":" + payChannel + "}");
    }

    /**
     * records is the index of the record this registration should produce, which is the number of
     * records posted before it.
     */
    private String registerWhileOpen(Runnable open, int records) throws Exception {
        open.run();
        channels.reportRegister(REG, false);
        return awaitRegRecord(records).getString("channel_type");
    }

    private JSONObject awaitRegRecord(int index) throws Exception {
        await(() -> regRecords().size() > index);
        // Strips the path prefix and parses the JSON body that follows.
        return JSON.parseObject(regRecords().get(index).substring("/report/reg ".length()));
    }

    private List<String> regRecords() {
        return reportServer.received().stream().filter(r -> r.startsWith("/report/reg ")).collect(Collectors.toList());
    }

    /** The JSON that GdtReporter logs for each register and pay action. */
    private static List<String> gdtReports() {
        return logs("GDTAction").stream().filter(m -> m.startsWith("GDTAction: {"))
                .map(m -> m.substring("GDTAction: ".length())).collect(Collectors.toList());
    }

    /**
     * The last count entries, oldest first; this throws if the list holds fewer than count.
     */
    private static List<String> last(List<String> list, int count) {
        return list.subList(list.size() - count, list.size());
    }
}
