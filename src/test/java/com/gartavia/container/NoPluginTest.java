/*
 * Checks init in a JVM where no core plugin has been installed. The container must call
 * onInitFailed once, and no UUSDK log line may mention EventManager. Only the init callback and
 * the logs are inspected; no report server is started.
 */
package com.gartavia.container;

import static com.uu.sdk.TestSupport.idle;
import static com.uu.sdk.TestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gartavia.callback.OnInitCallBack;
import com.uu.sdk.config.SdkConfig;
import com.uu.sdk.core.SdkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Init in a host that carries no core plugin (its own JVM, so no other test installed one). */
@RunWith(RobolectricTestRunner.class)
public class NoPluginTest {
    @Test
    public void initFailsForTheMissingPluginAndSendsNothing() {
        SdkConfig.reportServer = "http://127.0.0.1:9"; // activation falls due after 2 s, past this test; never the real host
        SdkManager.getInstance().initSdk(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Filled in by the callback; a success would add "init ok" and make the assert fail.
        List<String> calls = new ArrayList<>();
        new JuHeSdkContainer_YueYouTianXia().doChannelInit(activity, new OnInitCallBack() {
            public void onInitSuccess(String result) {
                calls.add("init ok");
            }

            public void onInitFailed(String code, String msg, String extra) {
                calls.add(code + "|" + msg + "|" + extra);
            }
        });
        idle(500);
        // Code and message carry the same text and extra is empty, hence the trailing "|" with
        // nothing after it.
        assertEquals(Arrays.asList("初始化失败，缺少核心插件|初始化失败，缺少核心插件|"), calls);
        assertTrue(logs("UUSDK").stream().noneMatch(m -> m.contains("EventManager")));
    }
}
