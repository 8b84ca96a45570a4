// Stand-in for the Facebook ad settings: addTestDevice adds a test device; nothing else reads it
// here.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String testDevice) {
    }
}
