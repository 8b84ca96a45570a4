/*
 * Covers the sticker path end to end. The editor gets a flat photo, requests StickerSelectActivity
 * with code 123, and the first sticker in the grid is tapped. Its result is passed back, and the
 * test checks the rendered StickerView: a border while selected, drags routed to the sticker or to
 * the photo depending on where they start, and clamping inside the view. It finally saves and
 * checks that the JPEG keeps the sticker but not the border.
 */
package solvaren.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import navaratriphotoframe2018.navaratriphotoeditor2018.navaratri2018.R;
import solvaren.Activity.SelectedFrameActivity;
import solvaren.Activity.StickerSelectActivity;
import solvaren.TestSupport;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickersTest {
    /**
     * PHOTO is the flat colour of the 300x300 photo; STICKER1 is the colour the first sticker is
     * expected to draw at its centre.
     */
    private static final int PHOTO = 0xFF202020;
    private static final int STICKER1 = 0xFFE53935;

    /** Drags by (dx, dy) from the point (x, y) of the photo area, as a finger on the screen does. */
    private static void drag(View area, float x, float y, float dx, float dy) {
        // All three events share down time t, with the move and up at +10 and +20 ms, so each drag
        // is a single jump.
        long t = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /**
     * Each channel may differ by at most 23, which allows for JPEG loss in the saved file.
     */
    private static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 24
                && Math.abs(Color.green(color) - Color.green(expected)) < 24
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 24;
    }

    @Test
    public void pickedStickerIsDrawnDraggedAndSavedWithoutBorder() throws Exception {
        SelectedFrameActivity editor = TestSupport.openEditor();
        TestSupport.givePhoto(editor, 300, 300, PHOTO);
        editor.findViewById(R.id.sticker).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(StickerSelectActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(123, request.requestCode);

        StickerSelectActivity picker = Robolectric.buildActivity(StickerSelectActivity.class, request.intent)
                .setup().get();
        // Idling lets the RecyclerView bind its items, so getChildAt(0) exists.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = picker.findViewById(R.id.rv_sticker);
        grid.getChildAt(0).findViewById(R.id.sticker_image).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(editor).receiveResult(request.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());

        // The sticker sits in the middle with a border, since it is selected.
        StickerView stickers = editor.findViewById(R.id.sticker_view);
        int cx = stickers.getWidth() / 2;
        int cy = stickers.getHeight() / 2;
        Bitmap drawn = TestSupport.render(stickers);
        assertEquals(STICKER1, drawn.getPixel(cx, cy));
        // OR-ing in full alpha lets a partly transparent white border compare equal to white. 48
        // px left of centre is half of the 96 px width used at the end.
        assertEquals(Color.WHITE, drawn.getPixel(cx - 48, cy) | 0xFF000000);

        // A drag on the sticker moves it, not the photo; a drag on the photo moves the photo.
        View area = editor.findViewById(R.id.rlmain);
        ImageView photo = editor.findViewById(R.id.img_croped);
        Matrix photoMatrix = new Matrix(photo.getImageMatrix());
        drag(area, cx, cy, 40, 30);
        drawn = TestSupport.render(stickers);
        assertEquals(STICKER1, drawn.getPixel(cx + 40 + 40, cy + 30 + 40));
        // The old area is transparent afterwards, so the sticker moved rather than being drawn
        // again.
        assertEquals(0, drawn.getPixel(cx - 40, cy - 40));
        assertEquals(photoMatrix, photo.getImageMatrix());
        // This drag starts at (10, 10), away from the sticker, so the photo's matrix changes while
        // the sticker stays at cx + 80, cy + 70.
        drag(area, 10, 10, 25, 5);
        assertNotEquals(photoMatrix, photo.getImageMatrix());
        assertEquals(STICKER1, TestSupport.render(stickers).getPixel(cx + 80, cy + 70));

        // A drag far off keeps the sticker inside the view (it is selected again); the saved JPEG
        // shows it without the border.
        drag(area, cx + 40, cy + 30, 1000, 1000);
        // After the clamp, the sticker's right edge is at the view's right edge, so its left
        // border column is width - 96.
        int left = stickers.getWidth() - 96;
        drawn = TestSupport.render(stickers);
        assertEquals(STICKER1, drawn.getPixel(stickers.getWidth() - 5, stickers.getHeight() - 5));
        assertEquals(Color.WHITE, drawn.getPixel(left, stickers.getHeight() - 40) | 0xFF000000);
        editor.findViewById(R.id.save).performClick();
        // Two seconds of looper time let the save finish and start the next activity, whose
        // "imageresult" extra holds the file path.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String path = shadowOf(editor).getNextStartedActivity().getStringExtra("imageresult");
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The sticker view's left and top are added, so the saved JPEG is read in the coordinates
        // of the view's parent.
        int y = stickers.getTop() + stickers.getHeight() - 40;
        assertTrue(near(saved.getPixel(stickers.getLeft() + left + 10, y), STICKER1));
        // The column that showed white on screen is not white in the file, so the border is left
        // out of the save.
        assertFalse(near(saved.getPixel(stickers.getLeft() + left, y), Color.WHITE));
    }
}
