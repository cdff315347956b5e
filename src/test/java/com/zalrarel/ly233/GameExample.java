/*
 * Plays one short session under Robolectric with whatever adapter the manifest's application
 * registered. It loads the native library, hands a new activity to the adapter, starts UMeng and
 * sends one analytics event. It then asks for a reward ad and prints every captured log line,
 * asserting nothing.
 */
package com.zalrarel.ly233;

import android.app.Activity;

import com.zalrarel.jsni.Jsni;
import com.zalrarel.umeng.UMeng;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * The start: Android has created the application from the manifest; this does the game's part.
 * Run with: mvn -B test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() throws Exception {
        // Must come before showRewardAd, whose outcome reaches the native library's
        // java2NativeEvent.
        System.load(new File("target/libjsni.so").getAbsolutePath());
        Activity activity = Robolectric.setupActivity(Activity.class);
        Jsni.getInstance().onActivityCreate(activity);
        new UMeng(activity, "example");
        UMeng.umevent("level_start", new JSONObject().put("level", 1).put("mode", "story"));
        Jsni.getInstance().showRewardAd();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }
}
