// Stand-in for the AdMob interstitial. Nothing is shown: loadAd marks the ad loaded and tells the
// listener so; show logs, marks it used and tells the listener it closed, so the app's reload code
// runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("AdStandIn", "AdMob interstitial shown: " + adUnitId);
        loaded = false;
        listener.onAdClosed();
    }
}
