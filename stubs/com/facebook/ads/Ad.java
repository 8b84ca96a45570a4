// Stand-in for the Facebook ad type that listener calls receive.
package com.facebook.ads;

public interface Ad {
}
