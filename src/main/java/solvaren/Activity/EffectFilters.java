package solvaren.Activity;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editor's colour effects, each a ColorMatrixColorFilter set on an ImageView. The view's
 * bitmap is not changed; applyNone removes the filter again.
 */
public class EffectFilters {

    public static void applyNone(ImageView view) {
        view.clearColorFilter();
    }

    public static void applyEffect1(ImageView view) { apply(view, 0f, 1f, 1f, 1f, 0f); } // grey
    public static void applyEffect2(ImageView view) { apply(view, 0f, 1.2f, 1f, 0.8f, 0f); } // sepia
    public static void applyEffect3(ImageView view) { apply(view, 1f, -1f, -1f, -1f, 255f); } // inverted
    public static void applyEffect4(ImageView view) { apply(view, 1f, 1.2f, 1f, 0.8f, 0f); } // warmer
    public static void applyEffect5(ImageView view) { apply(view, 1f, 0.8f, 1f, 1.2f, 0f); } // cooler
    public static void applyEffect6(ImageView view) { apply(view, 2f, 1f, 1f, 1f, 0f); } // vivid
    public static void applyEffect7(ImageView view) { apply(view, 0.4f, 1f, 1f, 1f, 0f); } // muted
    public static void applyEffect8(ImageView view) { apply(view, 1f, 1f, 1f, 1f, 50f); } // brighter
    public static void applyEffect9(ImageView view) { apply(view, 1f, 0.6f, 0.6f, 0.6f, 0f); } // darker
    public static void applyEffect10(ImageView view) { apply(view, 1f, 1.6f, 1.6f, 1.6f, -77f); } // high contrast
    public static void applyEffect11(ImageView view) { apply(view, 1f, 0.6f, 0.6f, 0.6f, 51f); } // faded
    public static void applyEffect12(ImageView view) { apply(view, 0f, 1.3f, 0.7f, 0.7f, 0f); } // red tint
    public static void applyEffect13(ImageView view) { apply(view, 0f, 0.7f, 1.3f, 0.7f, 0f); } // green tint
    public static void applyEffect14(ImageView view) { apply(view, 0f, 0.7f, 0.7f, 1.3f, 0f); } // blue tint
    public static void applyEffect15(ImageView view) { apply(view, 0f, 1.2f, 0.7f, 1.3f, 0f); } // purple tint
    public static void applyEffect16(ImageView view) { apply(view, 1f, 1.3f, 1.1f, 0.6f, 10f); } // golden
    public static void applyEffect17(ImageView view) { apply(view, 0f, 1.8f, 1.8f, 1.8f, -100f); } // noir
    public static void applyEffect18(ImageView view) { apply(view, 0.5f, 1.1f, 1f, 0.8f, 30f); } // vintage
    public static void applyEffect19(ImageView view) { apply(view, 1f, 0.5f, 1f, 1f, 20f); } // teal
    public static void applyEffect20(ImageView view) { apply(view, 1f, 1.2f, 0.9f, 1f, 20f); } // rose
    public static void applyEffect21(ImageView view) { apply(view, 0f, -1f, -1f, -1f, 255f); } // grey negative
    public static void applyEffect22(ImageView view) { apply(view, 1.5f, 1.1f, 1.2f, 0.9f, 0f); } // lime pop

    /**
     * Sets the saturation first, then scales red, green and blue and adds offset to each (0..255
     * scale).
     */
    private static void apply(ImageView view, float saturation, float red, float green, float blue, float offset) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        matrix.postConcat(new ColorMatrix(new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0}));
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
