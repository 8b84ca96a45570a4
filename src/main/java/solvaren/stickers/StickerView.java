/*
 * Keeps the stickers in adding order and each gesture changes only the matrix of the selected
 * sticker. A drag or a pinch rebuilds that matrix from the copy taken when the gesture began, plus
 * the finger's offset or the scale since then. Callers can lock the view to pass every touch
 * through, or constrain stickers so that each moved one is pushed back inside the view.
 */
package solvaren.stickers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws stickers over the views below it. A touch on a sticker selects it (a border shows), a drag
 * moves it and a pinch scales it. A touch on no sticker is not consumed, so it reaches the views
 * below.
 */
public class StickerView extends View {

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker selected;
    /**
     * While true, onTouchEvent returns false for every event, so all touches reach the views
     * below.
     */
    private boolean locked;
    /**
     * While true, every drag or pinch step ends with keepInside on the selected sticker.
     */
    private boolean constrained;

    // 0 = none, 1 = drag, 2 = zoom
    private int touchMode = 0;
    /**
     * The selected sticker's matrix when the gesture began; each move starts over from it, so the
     * offsets do not pile up.
     */
    private final Matrix savedMatrix = new Matrix();
    private final PointF startPoint = new PointF();
    private final PointF midPoint = new PointF();
    /**
     * Finger spacing when the second finger landed; the pinch scale is the current spacing divided
     * by this.
     */
    private float oldDist = 1f;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Adds the sticker in the middle of the view, scaled down to fit inside it, and selects it.
     */
    public void addSticker(Sticker sticker) {
        // The scale is never above 1. In a 1080x1920 view a 2000x1000 sticker gets min(1, 0.54,
        // 1.92) = 0.54, is drawn 1080x540, and moves down (1920 - 540) / 2 = 690.
        float scale = Math.min(1f, Math.min((float) getWidth() / sticker.getWidth(),
                (float) getHeight() / sticker.getHeight()));
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2,
                (getHeight() - sticker.getHeight() * scale) / 2);
        // Stickers added later are drawn over earlier ones and are found first by the hit test.
        stickers.add(sticker);
        selected = sticker;
        invalidate();
    }

    public void clearSelection() {
        selected = null;
        invalidate();
    }

    /**
     * Ends any gesture and drops the selection; the stickers stay.
     */
    public void reset() {
        touchMode = 0;
        clearSelection();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (selected != null) {
            canvas.drawRect(selected.getMappedBounds(), borderPaint);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The topmost sticker under the finger takes the gesture.
                Sticker hit = null;
                // The search runs from the end of the list, so the sticker drawn on top wins where
                // several overlap.
                for (int i = stickers.size() - 1; i >= 0 && hit == null; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        hit = stickers.get(i);
                    }
                }
                if (hit == null) {
                    // Declining the press means no more events of this gesture arrive here, and
                    // the selection stays as it was.
                    return false;
                }
                selected = hit;
                savedMatrix.set(hit.matrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // A spacing of 5 pixels or less is ignored, so the division in the pinch step
                // never uses a near-zero spacing.
                if (selected != null && oldDist > 5f) {
                    savedMatrix.set(selected.matrix);
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    touchMode = 2;
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting either finger ends the gesture; the finger left down does not resume a drag
            // until a new press.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected == null) {
                    // The editor cleared the selection during the gesture.
                    break;
                }
                if (touchMode == 1) {
                    selected.matrix.set(savedMatrix);
                    selected.matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (touchMode == 2 && spacing(event) > 5f) {
                    // Spacing grown from 200 to 300 gives 1.5, applied about the midpoint taken
                    // when the pinch began.
                    float scale = spacing(event) / oldDist;
                    selected.matrix.set(savedMatrix);
                    selected.matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                }
                if (touchMode != 0 && constrained) {
                    keepInside(selected);
                }
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Shifts the sticker back inside the view where it sticks out.
     */
    private void keepInside(Sticker sticker) {
        RectF bounds = sticker.getMappedBounds();
        // Left and top are checked first, so a sticker larger than the view ends aligned to the
        // left or top edge. Bounds from -30 to 1050 give dx 30, and bounds from 100 to 1100 in a
        // 1080-wide view give dx -20.
        float dx = bounds.left < 0 ? -bounds.left : Math.min(0, getWidth() - bounds.right);
        float dy = bounds.top < 0 ? -bounds.top : Math.min(0, getHeight() - bounds.bottom);
        sticker.matrix.postTranslate(dx, dy);
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
