/*
 * Runs when the process starts. It initialises Prefs and preloads one AdMob and one Facebook
 * interstitial. Static show methods let activities display them. Each ad reloads on the same
 * instance after it is closed, so one object of each type serves the whole process.
 */
package solvaren;

import android.annotation.SuppressLint;
import android.app.Application;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import navaratriphotoframe2018.navaratriphotoeditor2018.navaratri2018.R;

@SuppressLint("Registered")
public class MainApplication extends Application
{
    public static InterstitialAd interstitial;
    @SuppressLint("StaticFieldLeak")
    private static com.facebook.ads.InterstitialAd fbInterstitial;
    @Override
    public void onCreate()
    {
        super.onCreate();
        // Runs before any activity exists, so every Prefs call in the activities finds the store
        // ready.
        Prefs.init(this);
        // loadAdmobInterstitial already assigns the static field; requestAdmobAd must follow it
        // because it dereferences that field.
        interstitial=loadAdmobInterstitial();
        requestAdmobAd();
        // The placement id comes from the fb_full string resource.
        fbInterstitial=new com.facebook.ads.InterstitialAd(getApplicationContext(),getString(R.string.fb_full));
        AdSettings.addTestDevice("ecde0526-a753-4948-aa9d-4f18277f1857");
        fbInterstitial.loadAd();
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // reload once the interstitial has been closed
                fbInterstitial.loadAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("Ad Loaded", "Loaded");
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdClicked(Ad ad)
            {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
        });

    }

    /**
     * No-op until the first load finishes, so an early tap shows nothing.
     */
    public static void showAdmobInterstitial() {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    public InterstitialAd loadAdmobInterstitial()
    {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_full));
        // onAdClosed() issues a fresh request on the same instance through requestAdmobAd, so the
        // static field is not reassigned.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
              requestAdmobAd();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        return interstitial;
    }

    /**
     * Does nothing when fbInterstitial is null or isAdLoaded() is false, so callers need no checks
     * of their own.
     */
    public static void showFacebookInterstitial() {
        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            fbInterstitial.show();
        }
    }
    public void requestAdmobAd()
    {
        // Each request is built with the device from the Testid resource marked as a test device.
        interstitial.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.Testid)).build());

    }

}
