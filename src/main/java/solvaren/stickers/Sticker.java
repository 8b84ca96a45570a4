package solvaren.stickers;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Something a StickerView holds: content of a fixed size drawn through its own matrix, which maps
 * the content onto the view.
 */
public abstract class Sticker {

    final Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the content, which is laid out from (0, 0) to its width and height, through the matrix.
     */
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    abstract void drawContent(Canvas canvas);

    /**
     * The sticker's outline in view coordinates.
     */
    RectF getMappedBounds() {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    /**
     * True when the view point (x, y) lies on the sticker.
     */
    boolean contains(float x, float y) {
        return getMappedBounds().contains(x, y);
    }
}
