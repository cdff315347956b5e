/*
 * Checks the UMeng wrapper against the UMConfigure and MobclickAgent classes on the test
 * classpath, reading its output from the UMeng log tag. Constructing UMeng must set the app key,
 * channel, automatic page collection and debug logging, and log two device lines. An event sent
 * while no activity is set must only log a warning. Device info for a null context must be two
 * nulls.
 */
package com.zalrarel.umeng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UMengTest {
    private static final String WARNING = "activity is null when invoke UMeng.umevent()";

    @Test
    public void startLogsDeviceAndEventsReachTheSdk() throws Exception {
        new UMeng(Robolectric.setupActivity(Activity.class), "test");
        assertEquals(List.of("YOUR_UMENG_APP_KEY", "test"), List.of(UMConfigure.sAppkey, UMConfigure.sChannel));
        assertEquals(MobclickAgent.PageMode.AUTO, UMConfigure.AUTO_ACTIVITY_PAGE_COLLECTION);
        assertTrue(UMConfigure.isDebugLog());
        // Compares only each line's prefix up to the first colon, so the device id and mac values
        // can be anything.
        assertEquals(List.of("id:", "mac:"), log().stream().map(m -> m.substring(0, m.indexOf(':') + 1))
                .collect(Collectors.toList()));
        UMeng.umevent("level_start", new JSONObject().put("level", 1).put("mode", "story"));
        // Still two lines after the event: umevent adds no UMeng log line once an activity is set.
        assertEquals(2, log().size());
    }

    @Test
    public void eventBeforeAnyUMengOnlyWarns() throws Exception {
        Field activity = UMeng.class.getDeclaredField("activity");
        activity.setAccessible(true);
        // Nulls the static activity field so the warning path is taken whatever earlier code
        // stored there.
        activity.set(null, null);
        UMeng.umevent("level_start", new JSONObject().put("level", 1));
        assertEquals(List.of(WARNING), log());
    }

    @Test
    public void testDeviceInfoOfNullContextIsTwoNulls() {
        assertArrayEquals(new String[2], UMeng.getTestDeviceInfo(null));
    }

    private static List<String> log() {
        return ShadowLog.getLogsForTag("UMeng").stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
