// Stand-in for the Facebook interstitial listener: a(ad) loaded, a(ad, error) failed, b(ad)
// clicked, c(ad) impression, d(ad) displayed, e(ad) dismissed.
package com.facebook.ads;

public interface k {
    void a(a_2 ad);

    void a(a_2 ad, c error);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);

    void e(a_2 ad);
}
