// Stand-in for the Facebook ad settings: a(String) adds a test device; nothing else reads it here.
package com.facebook.ads;

public class e {
    public static void a(String testDevice) {
    }
}
