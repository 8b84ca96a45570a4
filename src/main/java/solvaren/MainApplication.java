package solvaren;

import android.annotation.SuppressLint;
import android.app.Application;
import android.util.Log;

import com.facebook.ads.k;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;

import navaratriphotoframe2018.navaratriphotoeditor2018.navaratri2018.R;

@SuppressLint("Registered")
public class MainApplication extends Application
{
    /**
     * Static so that activities can show the ad through the static methods below.
     * loadAdmobInterstitial assigns it.
     */
    public static h interstitial;
    @SuppressLint("StaticFieldLeak")
    private static com.facebook.ads.h fbInterstitial;
    @Override
    public void onCreate()
    {
        super.onCreate();
        Prefs.init(this);
        // Must run before requestAdmobAd, which dereferences interstitial and would throw
        // NullPointerException while it is still null.
        interstitial=loadAdmobInterstitial();
        requestAdmobAd();
        fbInterstitial=new com.facebook.ads.h(getApplicationContext(),getString(R.string.fb_full));
        com.facebook.ads.e.a("ecde0526-a753-4948-aa9d-4f18277f1857");
        fbInterstitial.a();
        fbInterstitial.a(new k() {
            @Override
            public void e(com.facebook.ads.a_2 ad) {
                // reload once the interstitial has been closed
                fbInterstitial.a();
            }

            @Override
            public void a(com.facebook.ads.a_2 ad) {
                Log.d("Ad Loaded", "Loaded");
            }

            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c error) {
            }

            @Override
            public void b(com.facebook.ads.a_2 ad)
            {
            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void d(com.facebook.ads.a_2 ad) {
            }
        });

    }

    /**
     * The null guard makes this a no-op when called before the application has built the ad.
     */
    public static void showAdmobInterstitial() {
        if (interstitial != null && interstitial.a()) {
            interstitial.b();
        }
    }
    public h loadAdmobInterstitial()
    {
        interstitial = new h(this);
        interstitial.a(getString(R.string.admob_full));
        // c() issues a fresh request on the same instance through requestAdmobAd, so the static
        // field is not reassigned.
        interstitial.a(new com.google.android.gms.ads.a_2() {
            @Override
            public void c() {
              requestAdmobAd();
            }

            @Override
            public void a() {
                super.a();
            }
        });
        return interstitial;
    }

    /**
     * Does nothing when fbInterstitial is null or b() is false, so callers need no checks of their
     * own.
     */
    public static void showFacebookInterstitial() {
        if (fbInterstitial != null && fbInterstitial.b()) {
            fbInterstitial.c();
        }
    }
    public void requestAdmobAd()
    {
        interstitial.a(new c_2.a_2().b(getString(R.string.Testid)).a());

    }

}
