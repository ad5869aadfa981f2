/*
 * Checks the SDK's start against a local report server. Before each test, startServer points
 * SdkConfig.reportServer at a fresh ReportServer, so every activation post lands in its received
 * list; stopServer shuts it down after. The tests read the shared static state the start writes
 * (SdkConfig.deviceInfo, SdkConfig.gameConfig and the SdkPreferences flag) and count server
 * requests to see how often GameActionReporter posts.
 */
package com.uu.sdk.util;

import static com.uu.sdk.TestSupport.await;
import static com.uu.sdk.TestSupport.idle;
import static com.uu.sdk.TestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.uu.report.ReportServer;
import com.uu.sdk.channel.ChannelManager;
import com.uu.sdk.channel.GameActionReporter;
import com.uu.sdk.config.SdkConfig;
import com.uu.sdk.core.SdkManager;
import com.uu.sdk.entity.DeviceInfo;
import com.uu.sdk.entity.GameConfig;
import com.uu.sdk.util.prefs.SdkPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's start, its channel type and its activation record. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    private ReportServer reportServer;

    @Before
    public void startServer() throws Exception {
        reportServer = ReportServer.start();
        // The URL carries the port the server picked, so it can only be set after start, and it
        // must be set before any report is sent.
        SdkConfig.reportServer = reportServer.url();
    }

    @After
    public void stopServer() {
        reportServer.stop();
    }

    @Test
    public void startSetsTheChannelTypeAndPostsActivationOnce() throws Exception {
        SdkManager.getInstance().initSdk(RuntimeEnvironment.getApplication());
        assertEquals("9", SdkConfig.deviceInfo.getChannelType());
        idle(2000);
        // Activation is posted after initSdk returns, so the test waits for the stored flag rather
        // than checking at once.
        await(SdkPreferences::isActiveReported);
        assertEquals(1, reportServer.received().size());
        assertTrue(reportServer.received().get(0).startsWith("/report/gameActive {"));

        // The flag is already stored, so a call that is not forced posts nothing and the count
        // stays at 1.
        GameActionReporter.getInstance().reportActive(false);
        idle(100);
        assertEquals(1, reportServer.received().size());

        reportServer.setStatus(500);
        // Forcing with true posts despite the flag. Every 500 answer counts as a failed try, so
        // four tries make 1 + 4 = 5 requests in all.
        GameActionReporter.getInstance().reportActive(true);
        // The test takes this log line as the end of the tries before it counts requests.
        await(() -> logs("UUSDK").stream().anyMatch(m -> m.startsWith("GameAction：isFailed")));
        assertEquals(5, reportServer.received().size());
    }

    @Test
    public void activationIsTriedAtMostFourTimes() throws Exception {
        // Only the context is set and initSdk is not called, so no start post is made and all four
        // requests come from this one call. The flag stays unset because none of them succeeded.
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        reportServer.setStatus(500);
        GameActionReporter.getInstance().reportActive(false);
        await(() -> logs("UUSDK").stream().anyMatch(m -> m.startsWith("GameAction：isFailed")));
        assertEquals(4, reportServer.received().size());
        assertFalse(SdkPreferences.isActiveReported());
    }

    @Test
    public void channelTypeIsTheOneChannelsDigitOrNineForSeveral() {
        // A single channel gives its own digit (TT 2, KS 4, GDT 5), while two or more give 9.
        assertEquals("2", channelType("tt", null, null));
        assertEquals("4", channelType(null, "ks", null));
        assertEquals("5", channelType(null, null, "gdt"));
        // After the GDT-only call, the GDT channel id is what getTtChannelId returns.
        assertEquals("gdt", SdkConfig.deviceInfo.getTtChannelId());
        assertEquals("9", channelType("tt", "ks", null));
        assertEquals("9", channelType("tt", "ks", "gdt"));
        // The all-null call below keeps this DeviceInfo, so the hand-set type comes back
        // unchanged.
        SdkConfig.deviceInfo.setChannelType("7");
        assertEquals("7", channelType(null, null, null));
    }

    /**
     * Fills a GameConfig whose KS id and name share one value and whose three GDT fields share
     * another, runs collectChannelInfo, and reads the type it left. A fresh DeviceInfo is made
     * only when some id is given, so one case's type is not carried into the next.
     */
    private static String channelType(String tt, String ks, String gdt) {
        GameConfig config = new GameConfig();
        config.setTTAppId(tt);
        config.setKSAppID(ks);
        config.setKSAppName(ks);
        config.setGDTUserActionSetId(gdt);
        config.setGDTAppKey(gdt);
        config.setGDTChannelID(gdt);
        SdkConfig.gameConfig = config;
        if (tt != null || ks != null || gdt != null) SdkConfig.deviceInfo = new DeviceInfo();
        ChannelManager.getInstance().collectChannelInfo(RuntimeEnvironment.getApplication());
        return SdkConfig.deviceInfo.getChannelType();
    }
}
