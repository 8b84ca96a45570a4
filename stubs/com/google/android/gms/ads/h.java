// Stand-in for the AdMob interstitial, under the name the app's code uses. Nothing is shown: load
// marks the ad loaded and tells the listener so; show logs, marks it used and tells the listener it
// closed, so the app's reload code runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class h {
    private String adUnitId;
    private a_2 listener = new a_2();
    private boolean loaded;

    public h(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        loaded = true;
        listener.a();
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        Log.i("AdStandIn", "AdMob interstitial shown: " + adUnitId);
        loaded = false;
        listener.c();
    }
}
