/*
 * Pairs a bitmap with a rotation in degrees and derives the rotated size and the Matrix that draws
 * the bitmap turned about its centre. getMatrix depends on getRotatedWidth and getRotatedHeight,
 * which swap the sides whenever isQuarterTurn reports an odd number of quarter turns.
 */
package solvaren.CropImage;

import android.graphics.Bitmap;
import android.graphics.Matrix;

class RotatedBitmap {

    private Bitmap bitmap;
    private int rotation;

    public RotatedBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        // Reduces the angle modulo 360, so 450 is stored as 90; a negative angle keeps its sign,
        // so -90 stays -90.
        this.rotation = rotation % 360;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Matrix getMatrix() {
        Matrix matrix = new Matrix();
        if (bitmap != null && rotation != 0) {
            // Moves the centre to the origin, rotates there, then shifts by half the rotated size
            // so the result starts at (0,0); a 200x100 bitmap at 90 degrees lands in a 100x200
            // box. The halves use integer division, so odd sizes round down.
            matrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
            matrix.postRotate(rotation);
            matrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
        }
        return matrix;
    }

    public boolean isQuarterTurn() {
        // Counts whole quarter turns: 90 or 270 gives an odd count and returns true, and 180 gives
        // false. 45 gives 0, and -90 gives -1, which is also true.
        return ((rotation / 90) % 2) != 0;
    }

    public int getRotatedHeight() {
        if (bitmap == null) {
            return 0;
        } else {
            return isQuarterTurn() ? bitmap.getWidth() : bitmap.getHeight();
        }
    }

    public int getRotatedWidth() {
        if (bitmap == null) {
            return 0;
        } else {
            return isQuarterTurn() ? bitmap.getHeight() : bitmap.getWidth();
        }
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            // With the field cleared, later calls return zero sizes and an identity matrix.
            bitmap = null;
        }
    }
}
