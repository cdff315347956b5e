/*
 * Declares, with no behaviour of its own, the calls an ad platform's adapter must answer. These
 * are the application and activity creation hooks, init, show and hide for banner, interstitial,
 * interstitial video, reward and splash ads, a JSON config setter, an event relay and back-key
 * handling. Jsni holds one instance, so callers never name the concrete platform.
 */
package com.zalrarel.jsni;

import android.app.Activity;
import android.app.Application;

import org.json.JSONObject;

/**
 * The ad calls that the game makes through Jsni; each ad platform's adapter implements them.
 */
public abstract class PlatformAD {
    public abstract void checkPermmission();
    public abstract void onApplicationCreate(Application application);
    public abstract void onActivityCreate(Activity activity);
    public abstract void initBannerAd(boolean b);
    public abstract void showBannerAd();
    public abstract void hideBannerAd();
    public abstract void initInterstitialVideoAd(boolean b);
    public abstract void showInterstitialVideoAd();
    public abstract void initInterstitialAd(boolean b);
    public abstract void hideInterstitialAd();
    public abstract void showInterstitialAd();
    public abstract void initRewardAd(boolean b);
    public abstract void showRewardAd();
    public abstract void hideRewardAd();
    public abstract void initSplashAd(boolean b);
    public abstract void showSplashAd();
    public abstract void hideSplashAd();
    public abstract void setLLabCfg(JSONObject jsonObject);
    /**
     * This instance method is separate from Jsni's static native method of the same name; each
     * subclass decides how it forwards.
     */
    public abstract void java2NativeEvent(String eventType);
    public abstract void onKeyBack();
}
