/*
 * Checks under Robolectric that the manifest's LianYun233Application registers a LianYun233
 * adapter with Jsni. It also checks that each ad call reaches the MetaAdApi stub with its ad unit
 * and reports the outcome to native code. Outcomes are read back from log lines under the tags
 * MetaAdApi, GameNative and LY233. Network loss is simulated by clearing the active network, which
 * makes the stub fail both init and shows. Private delay fields of LianYun233 are read by
 * reflection to check how config changes them.
 */
package com.zalrarel.ly233;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalrarel.jsni.Jsni;
import com.zalrarel.jsni.PlatformAD;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LianYun233Test {
    private Application application;
    private NetworkInfo network;

    @Before
    public void setUp() {
        // Loaded in every test before anything can trigger Jsni.java2NativeEvent.
        System.load(new File("target/libjsni.so").getAbsolutePath());
        application = RuntimeEnvironment.getApplication();
        // Captured while still connected, so setOnline(true) can later restore this same network
        // after setOnline(false) cleared it.
        network = connectivity().getActiveNetworkInfo();
    }

    @Test
    public void manifestApplicationRegistersAdapterAndRewardReachesNative() {
        assertTrue(application instanceof LianYun233Application);
        assertTrue(Jsni.getInstance() instanceof LianYun233);
        // These two lines come from application startup, which is why the later tests start their
        // sublists at index 2.
        assertEquals(List.of("init YOUR_META_AD_APP_KEY", "setPersonalRecommendAd true"), log("MetaAdApi"));
        Jsni.getInstance().showRewardAd();
        assertEquals(List.of("playADSuccess"), log("GameNative"));
    }

    @Test
    public void bannerShowsAndCloses() {
        Jsni.getInstance().showBannerAd();
        Jsni.getInstance().hideBannerAd();
        assertEquals(List.of("showBannerAd 999000002", "closeBannerAd"), log("MetaAdApi").subList(2, 4));
    }

    @Test
    public void interstitialShows() {
        Jsni.getInstance().showInterstitialAd();
        assertEquals("showInterstitialAd 999000003", log("MetaAdApi").get(2));
    }

    @Test
    public void interstitialVideoShowsAndFallsBackToInterstitialWhenItFails() throws Exception {
        // Both delays are set to zero before two calls in a row, so the expected log does not
        // depend on any countdown.
        Jsni.getInstance().setLLabCfg(new JSONObject("{\"interstitialDisDelay\":0,\"interstitialOpenDelay\":0}"));
        Jsni.getInstance().showInterstitialVideoAd();
        setOnline(false);
        // Offline, the stub logs showVideoAd and then fails it; the adapter then asks for an
        // interstitial, which the stub also logs before failing it.
        Jsni.getInstance().showInterstitialVideoAd();
        assertEquals(List.of("showVideoAd 999000001", "showVideoAd 999000001", "showInterstitialAd 999000003"),
                log("MetaAdApi").subList(2, 5));
    }

    @Test
    public void failedRewardSendsPlayADFailed() {
        // Offline, the stub fails the show, and playADFailed must be the only native event.
        setOnline(false);
        Jsni.getInstance().showRewardAd();
        assertEquals(List.of("playADFailed"), log("GameNative"));
    }

    @Test
    public void failedInitIsRetriedByTheNextShowThroughTheActivity() {
        setOnline(false);
        // Re-runs application creation while offline so init fails; ad is read only afterwards, so
        // it is whatever adapter Jsni holds after this call.
        LianYun233Application.handInvokeCreate(application);
        PlatformAD ad = Jsni.getInstance();
        assertTrue(log("LY233").get(1).startsWith("onInitFailed"));
        ad.onActivityCreate(Robolectric.setupActivity(Activity.class));
        ad.showRewardAd();
        setOnline(true);
        ad.showInterstitialVideoAd();
        ad.showRewardAd();
        // Expected trace: init fails from handInvokeCreate, then the offline showRewardAd retries
        // init, and the online showInterstitialVideoAd retries init again, this time successfully,
        // followed by setPersonalRecommendAd. Last comes the reward unit 999000000. The calls that
        // retried init log no show of their own, and only the final reward sends a native event.
        assertEquals(List.of("init YOUR_META_AD_APP_KEY", "init YOUR_META_AD_APP_KEY", "init YOUR_META_AD_APP_KEY",
                "setPersonalRecommendAd true", "showVideoAd 999000000"), log("MetaAdApi").subList(2, 7));
        assertEquals(List.of("playADSuccess"), log("GameNative"));
    }

    @Test
    public void lLabCfgKeepsSecondsAsMillisAndRestartsCountdowns() throws Exception {
        PlatformAD ad = Jsni.getInstance();
        // Config values are seconds: 5 and 7 become 5000 and 7000, and both running countdowns
        // restart at those values.
        ad.setLLabCfg(new JSONObject("{\"interstitialDisDelay\":5,\"interstitialOpenDelay\":7}"));
        assertEquals(List.of(5000, 7000, 5000, 7000), delays(ad));
        // A countdown is zeroed, then config with only interstitialOpenDelay is sent. The expected
        // values show the open delay staying 7000 rather than becoming 9000, and
        // interstitialDisDelayNow refilled to 5000.
        field("interstitialDisDelayNow").setInt(ad, 0);
        ad.setLLabCfg(new JSONObject("{\"interstitialOpenDelay\":9}"));
        assertEquals(List.of(5000, 7000, 5000, 7000), delays(ad));
    }

    /**
     * Returns the two configured delays followed by their two running countdowns, in that order.
     */
    private List<Integer> delays(Object ad) throws Exception {
        List<Integer> values = new ArrayList<>();
        for (String name : new String[] {"interstitialDisDelay", "interstitialOpenDelay",
                "interstitialDisDelayNow", "interstitialOpenDelayNow"}) {
            values.add(field(name).getInt(ad));
        }
        return values;
    }

    /**
     * getDeclaredField looks only at LianYun233 itself, so a renamed or inherited field makes this
     * throw NoSuchFieldException.
     */
    private static Field field(String name) throws Exception {
        Field field = LianYun233.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void setOnline(boolean online) {
        // A null active network is what the stub treats as offline.
        shadowOf(connectivity()).setActiveNetworkInfo(online ? network : null);
    }

    /**
     * Keeps only the message text of each line logged under the tag, oldest first.
     */
    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
