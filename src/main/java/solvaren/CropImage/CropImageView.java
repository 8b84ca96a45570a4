package solvaren.CropImage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a RotatedBitmap fitted into the view with a crop box over it. The box is kept in
 * rotated-photo coordinates. Dragging inside it moves it, dragging at a corner resizes it against
 * the opposite corner; it keeps the aspect ratio when one is set and stays within the photo.
 */
public class CropImageView extends View {

    private final RectF box = new RectF();
    private final Matrix drawMatrix = new Matrix();
    private final Paint photoPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint boxPaint = new Paint();
    // How far from a corner, in view pixels, a touch still grabs it.
    private final float cornerReach;

    private RotatedBitmap photo;
    private int aspectX, aspectY;
    // Photo to view: view = offset + photo * scale.
    private float scale, offsetX, offsetY;
    private boolean moving, resizing;
    // While resizing: the corner that stays put, and the direction the dragged corner lies in.
    private float fixedX, fixedY, directionX, directionY;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        cornerReach = 24 * density;
        shadePaint.setColor(0x99000000);
        boxPaint.setColor(Color.WHITE);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * density);
    }

    /**
     * Starts with a box of 80% of the photo, centred; with an aspect ratio, the largest box of
     * that ratio within it.
     */
    void setImage(RotatedBitmap photo, int aspectX, int aspectY) {
        this.photo = photo;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        float width = photo.getRotatedWidth(), height = photo.getRotatedHeight();
        float boxWidth = width * 0.8f, boxHeight = height * 0.8f;
        if (aspectX > 0 && aspectY > 0) {
            boxWidth = Math.min(boxWidth, boxHeight * aspectX / aspectY);
            boxHeight = boxWidth * aspectY / aspectX;
        }
        box.set((width - boxWidth) / 2, (height - boxHeight) / 2, (width + boxWidth) / 2, (height + boxHeight) / 2);
        invalidate();
    }

    RectF getCropBox() {
        return box;
    }

    private void fitPhoto() {
        int width = photo.getRotatedWidth(), height = photo.getRotatedHeight();
        scale = Math.min(getWidth() / (float) width, getHeight() / (float) height);
        offsetX = (getWidth() - width * scale) / 2;
        offsetY = (getHeight() - height * scale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (photo == null) {
            return;
        }
        fitPhoto();
        drawMatrix.set(photo.getMatrix());
        drawMatrix.postScale(scale, scale);
        drawMatrix.postTranslate(offsetX, offsetY);
        canvas.drawBitmap(photo.getBitmap(), drawMatrix, photoPaint);

        float left = offsetX + box.left * scale, top = offsetY + box.top * scale;
        float right = offsetX + box.right * scale, bottom = offsetY + box.bottom * scale;
        float photoRight = offsetX + photo.getRotatedWidth() * scale;
        float photoBottom = offsetY + photo.getRotatedHeight() * scale;
        // The photo outside the box is shaded: above, below, left and right of it.
        canvas.drawRect(offsetX, offsetY, photoRight, top, shadePaint);
        canvas.drawRect(offsetX, bottom, photoRight, photoBottom, shadePaint);
        canvas.drawRect(offsetX, top, left, bottom, shadePaint);
        canvas.drawRect(right, top, photoRight, bottom, shadePaint);
        canvas.drawRect(left, top, right, bottom, boxPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (photo == null) {
            return false;
        }
        fitPhoto();
        float x = (event.getX() - offsetX) / scale, y = (event.getY() - offsetY) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                grab(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    // The box moves with the finger but no further than the photo's edges.
                    box.offset(Math.max(-box.left, Math.min(x - lastX, photo.getRotatedWidth() - box.right)),
                            Math.max(-box.top, Math.min(y - lastY, photo.getRotatedHeight() - box.bottom)));
                } else if (resizing) {
                    resize(x, y);
                }
                invalidate();
                break;
            default:
                moving = false;
                resizing = false;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void grab(float x, float y) {
        float reach = cornerReach / scale;
        moving = false;
        resizing = false;
        for (float cornerX : new float[]{box.left, box.right}) {
            for (float cornerY : new float[]{box.top, box.bottom}) {
                if (Math.abs(x - cornerX) <= reach && Math.abs(y - cornerY) <= reach) {
                    resizing = true;
                    fixedX = cornerX == box.left ? box.right : box.left;
                    fixedY = cornerY == box.top ? box.bottom : box.top;
                    directionX = Math.signum(cornerX - fixedX);
                    directionY = Math.signum(cornerY - fixedY);
                    return;
                }
            }
        }
        moving = box.contains(x, y);
    }

    /**
     * Sizes the box from the fixed corner to the finger, no smaller than two corner reaches and no
     * larger than the photo leaves room for on the dragged side.
     */
    private void resize(float x, float y) {
        float minSize = 2 * cornerReach / scale;
        float roomX = directionX > 0 ? photo.getRotatedWidth() - fixedX : fixedX;
        float roomY = directionY > 0 ? photo.getRotatedHeight() - fixedY : fixedY;
        float width = directionX * (x - fixedX), height = directionY * (y - fixedY);
        if (aspectX > 0 && aspectY > 0) {
            // The side the finger went further along leads; the other follows the ratio.
            width = Math.max(Math.max(width, height * aspectX / aspectY), minSize);
            width = Math.min(width, Math.min(roomX, roomY * aspectX / aspectY));
            height = width * aspectY / aspectX;
        } else {
            width = Math.min(Math.max(width, minSize), roomX);
            height = Math.min(Math.max(height, minSize), roomY);
        }
        box.set(Math.min(fixedX, fixedX + directionX * width), Math.min(fixedY, fixedY + directionY * height),
                Math.max(fixedX, fixedX + directionX * width), Math.max(fixedY, fixedY + directionY * height));
    }
}
