// Stand-in for the Facebook ad error.
package com.facebook.ads;

public class AdError {
}
