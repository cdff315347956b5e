// Stand-in for the ad SDK, which no registry serves and which is not rebuilt here. It shows no ad:
// it logs each call with its ad unit under the tag "MetaAdApi" and answers through the callbacks,
// success while the device has a connected network, failure otherwise.
package com.meta.android.mpg.cm;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

public class MetaAdApi {
    private static final String TAG = "MetaAdApi";
    private static final MetaAdApi INSTANCE = new MetaAdApi();
    private Application application;
    private boolean inited;

    public static MetaAdApi get() {
        return INSTANCE;
    }

    public void init(Application application, String appKey, InitCallback callback) {
        Log.d(TAG, "init " + appKey);
        this.application = application;
        inited = online();
        if (inited) {
            callback.onInitSuccess();
        } else {
            callback.onInitFailed(-1, "no network");
        }
    }

    public void showBannerAd(int adId, IAdCallback callback) {
        show("showBannerAd", adId, callback);
    }

    public void showInterstitialAd(int adId, IAdCallback callback) {
        show("showInterstitialAd", adId, callback);
    }

    public void showVideoAd(int adId, IAdCallback.IVideoIAdCallback callback) {
        if (show("showVideoAd", adId, callback)) {
            callback.onAdReward();
            callback.onAdClose(true);
        }
    }

    public void closeBannerAd() {
        Log.d(TAG, "closeBannerAd");
    }

    public void setPersonalRecommendAd(boolean on) {
        Log.d(TAG, "setPersonalRecommendAd " + on);
    }

    private boolean show(String call, int adId, IAdCallback callback) {
        Log.d(TAG, call + " " + adId);
        if (!inited || !online()) {
            callback.onAdShowFailed(-1, inited ? "no network" : "not initialized");
            return false;
        }
        callback.onAdShow();
        return true;
    }

    private boolean online() {
        ConnectivityManager manager =
                (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
