// Stand-in for the AdMob ad listener: onAdLoaded() when an ad has loaded, onAdClosed() when it was
// closed.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
