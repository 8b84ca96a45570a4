/*
 * Process-wide static state shared between the frame picker, the share screen and ad alternation.
 */
package solvaren;

import android.graphics.Bitmap;

public class FrameState {
    public static Bitmap savedBitmap;
    public static int clickCount;
    /**
     * Starts false, so the first alternating interstitial is Facebook's.
     */
    public static boolean isAdShown;
}
