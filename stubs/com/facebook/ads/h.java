// Stand-in for the Facebook interstitial, under the name the app's code uses. Nothing is shown:
// a() loads, marking the ad loaded and telling the listener so; c() shows, logging, marking it used
// and telling the listener it was dismissed, so the app's reload code runs.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class h implements a_2 {
    private final String placementId;
    private k listener;
    private boolean loaded;

    public h(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a() {
        loaded = true;
        if (listener != null) {
            listener.a(this);
        }
    }

    public void a(k listener) {
        this.listener = listener;
    }

    public boolean b() {
        return loaded;
    }

    public void c() {
        Log.i("AdStandIn", "Facebook interstitial shown: " + placementId);
        loaded = false;
        if (listener != null) {
            listener.e(this);
        }
    }
}
