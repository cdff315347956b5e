/*
 * Connects the MetaAdApi ad SDK to the PlatformAD interface used through Jsni. SDK init starts
 * when the application is created, and its progress is tracked by adIniting and adInited. Reward
 * and interstitial-video shows need a finished init; when no init is running they start a new one
 * instead of showing. A background thread started from onActivityCreate counts two millisecond
 * countdowns down every 100 ms, and no interstitial shows while either is above zero. setLLabCfg
 * replaces both durations and restarts them, and reward results go to native code as Jsni events.
 */
package com.zalrarel.ly233;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.zalrarel.jsni.Jsni;
import com.zalrarel.jsni.PlatformAD;
import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LianYun233 extends PlatformAD  implements Runnable {
    private final String TAG = "LY233";
    private final String appKey = "YOUR_META_AD_APP_KEY";
    /**
     * Ad slot ids passed to MetaAdApi; reward and interstitial video both go through showVideoAd
     * and differ only by id.
     */
    private final int rewardId    = 999000000;
    private final int interstitialVideoId = 999000001;
    private final int bannerId    = 999000002;
    private final int interstitialId = 999000003;
    /**
     * Tick length in ms; run() sleeps this long, then subtracts the same amount from each positive
     * countdown.
     */
    private final int mThreadSleep = 100;

    private Activity activity;
    /**
     * Wait in ms after activity creation before any interstitial may show; the default 3 * 60 *
     * 1000 is 180000 ms. setLLabCfg replaces it.
     */
    private int interstitialOpenDelay = 3 * 60 * 1000;
    /**
     * Minimum gap in ms between a shown interstitial and the next one.
     */
    private int interstitialDisDelay = 3 * 60 * 1000;
    /**
     * Remaining ms of each wait. Interstitials are allowed only when both are at or below zero,
     * and they can go slightly negative after the last tick.
     */
    private int interstitialDisDelayNow;
    private int interstitialOpenDelayNow;
    private Thread countdown;

    @Override
    public void checkPermmission() {

    }
    @Override
    public void onApplicationCreate(Application application) {
        adIniting = true;
        // Starting init at application creation lets it usually finish before the first show
        // request.
        adInit(application);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        this.activity = activity;
        // Each activity creation restarts both waits, so a recreated activity waits the full open
        // delay again.
        interstitialDisDelayNow = interstitialDisDelay;
        interstitialOpenDelayNow = interstitialOpenDelay;
        // The countdown thread starts once; a recreated activity only restarts the countdowns.
        if (countdown == null) {
            countdown = new Thread(this);
            countdown.start();
        }
    }

    @Override
    public void initBannerAd(boolean b) {

    }

    /**
     * 显示横幅广告
     */
    @Override
    public void showBannerAd() {
        MetaAdApi.get().showBannerAd(bannerId, new IAdCallback() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdShowFailed(int errCode, String errMsg) {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {

            }
        });
    }

    @Override
    public void hideBannerAd() {
        MetaAdApi.get().closeBannerAd();
    }

    @Override
    public void initInterstitialVideoAd(boolean b) {

    }

    /**
     * 显示插屏视频广告
     */
    @Override
    public void showInterstitialVideoAd() {
        // Initialized shows the ad once both countdowns have run out. Idle (never started, or
        // failed) starts init and shows nothing this call, so the caller has to ask again.
        // Initializing only logs.
        if (adInited) {
            // With default values, a call 60 s after activity creation finds about 120000 ms of
            // open delay left and returns without showing.
            if (interstitialOpenDelayNow > 0 || interstitialDisDelayNow > 0) {
                return;
            }
            Log.v(TAG,"showInterstitialVideoAd showVideoAd:" + interstitialVideoId);
            MetaAdApi.get().showVideoAd(interstitialVideoId, new IAdCallback.IVideoIAdCallback() {
                @Override
                public void onAdShow() {
                    // A shown video restarts the gap, so the next interstitial of either kind
                    // waits interstitialDisDelay.
                    interstitialDisDelayNow = interstitialDisDelay;
                }
                @Override
                public void onAdShowFailed(int errCode, String errMsg) {
                    Log.v(TAG,"showInterstitialVideoAd onAdShowFailed" + errMsg + "," + errCode);
                    // Falls back to the plain interstitial. Its countdown check still passes
                    // because only onAdShow resets the gap.
                    showInterstitialAd();
                }

                @Override
                public void onAdClick() {
                }
                @Override
                public void onAdClose() {
                }

                @Override
                public void onAdReward() {

                }

                @Override
                public void onAdClickSkip() {

                }

                @Override
                public void onAdClose(Boolean aBoolean) {

                }
            });
        }else if(!adIniting){
                // Only starts init; nothing is shown on this call.
                adInit(activity.getApplication());

            }else {
                Log.w(null, "广告初始化失败，或正在初始化。");
            }
    }

    @Override
    public void initInterstitialAd(boolean b) {

    }

    @Override
    public void hideInterstitialAd() {

    }
    @Override
    public void showInterstitialAd() {
        // Unlike the video path, there is no adInited check here; the countdowns are the only
        // gate.
        if (interstitialOpenDelayNow > 0 || interstitialDisDelayNow > 0) {
            return;
        }
        Log.v(TAG,"showInterstitialAd showInterstitialAd:" + interstitialId);
        MetaAdApi.get().showInterstitialAd(interstitialId,  new IAdCallback() {
            @Override
            public void onAdShow() {
                // Restarts the gap in the same way as a shown interstitial video.
                interstitialDisDelayNow = interstitialDisDelay;

            }

            @Override
            public void onAdShowFailed(int errCode, String errMsg) {
                Log.v(TAG,"showInterstitialAd onAdShowFailed" + errMsg + "," + errCode);
            }

            @Override
            public void onAdClick() {

            }
            @Override
            public void onAdClose() {

            }
        });
    }

    @Override
    public void initRewardAd(boolean b) {

    }

    @Override
    public void showRewardAd() {
        // Reward ads ignore both countdowns and are gated only by init state.
        if (adInited) {
            MetaAdApi.get().showVideoAd(rewardId, new IAdCallback.IVideoIAdCallback() {

                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdShowFailed(int errCode, String errMsg) {
                    Log.d(TAG, "onAdShowFailed errCode:" + errCode + " errMsg:" + errMsg);
                    // A failed show and a skip both report playADFailed; only onAdReward reports
                    // success, so a close without reward sends no event.
                    Jsni.java2NativeEvent("playADFailed");
                }

                @Override
                public void onAdClickSkip() {
                    Jsni.java2NativeEvent("playADFailed");
                }

                @Override
                public void onAdReward() {
                    Jsni.java2NativeEvent("playADSuccess");
                }

                @Override
                public void onAdClick() {
                }
                @Override
                public void onAdClose() {

                }

                @Override
                public void onAdClose(Boolean aBoolean) {

                }
            });

        }else if(!adIniting){
                adInit(activity.getApplication());
            }else {
                Log.w(null, "广告初始化失败，或正在初始化。");
            }
    }

    @Override
    public void hideRewardAd() {

    }

    @Override
    public void initSplashAd(boolean b) {

    }

    @Override
    public void showSplashAd() {

    }

    @Override
    public void hideSplashAd() {

    }
    @Override
    public void run() {
        // The loop has no exit, so the thread runs for the life of the process. Countdowns stop
        // changing once they reach zero or below.
        while (true) {
            try {
                // An interrupt is only printed, and the tick is still counted.
                Thread.sleep(mThreadSleep);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (interstitialDisDelayNow > 0) {
                // Example: 180000 ms takes 1800 ticks of 100 ms, about three minutes.
                interstitialDisDelayNow -= mThreadSleep;
            }
            if (interstitialOpenDelayNow > 0) {
                interstitialOpenDelayNow -= mThreadSleep;
            }
        }
    }

    private boolean adInited;
    private boolean adIniting;
    /**
     * adIniting stays true until one of the two callbacks runs. The show methods read the flag
     * pair: inited means show, neither set means start init again, initing means only log.
     */
    private void adInit(Application application){
        adIniting = true;
        MetaAdApi.get().init(application, appKey, new InitCallback() {
            @Override
            public void onInitSuccess() {
                adIniting = false;
                adInited = true;
                // Personalized recommendation is switched on only after a successful init.
                MetaAdApi.get().setPersonalRecommendAd(true);
                Log.d(TAG, "onInitSuccess");
            }
            @Override
            public void onInitFailed(int errCode, String errMsg) {
                adIniting = false;
                // A failure clears both flags, so the next reward or interstitial-video request
                // retries init.
                adInited = false;
                Log.d(TAG, String.format("onInitFailed: code: %1d,  msg: %2s", errCode, errMsg));
            }
        });
    }

    @Override
    public void setLLabCfg(JSONObject jsonObject) {
        try {
            // The config gives seconds, which are converted to ms, so 120 becomes 120000. A
            // missing or bad key throws and skips the rest: a missing interstitialDisDelay keeps
            // both old values, and a missing interstitialOpenDelay keeps only the old open delay.
            interstitialDisDelay = jsonObject.getInt("interstitialDisDelay") * 1000;
            interstitialOpenDelay  = jsonObject.getInt("interstitialOpenDelay") * 1000;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both countdowns restart whether or not parsing succeeded.
        interstitialDisDelayNow = interstitialDisDelay;
        interstitialOpenDelayNow = interstitialOpenDelay;
    }

    @Override
    public void java2NativeEvent(String eventType) {

    }

    @Override
    public void onKeyBack() {

    }
}
