// Stand-in for the AdMob ad request and its builder (b(String) names a test device, a() builds).
package com.google.android.gms.ads;

public class c_2 {
    public static class a_2 {
        public a_2 b(String testDevice) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
