/*
 * These tests drive the photo pick and crop flow end to end under Robolectric. Each test calls
 * crop() first, which opens the editor, answers its gallery request with a generated photo or a
 * missing file, captures the crop request and builds CropImageActivity from it. crop() sets the
 * shared fields editor and cropIntent, which returnToEditor() and editorPhoto() read, so it must
 * run before either. The test then drags or clicks in the crop screen, passes the crop's result
 * back to the editor and checks what the editor's ImageView shows.
 */
package solvaren.CropImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import navaratriphotoframe2018.navaratriphotoeditor2018.navaratri2018.R;
import solvaren.Activity.SelectedFrameActivity;
import solvaren.TestSupport;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {
    /**
     * Both fields are set by crop(); cropIntent must be the exact request intent so that
     * receiveResult can match the crop's result to the editor's pending request.
     */
    private SelectedFrameActivity editor;
    private Intent cropIntent;

    /** A 300x200 JPEG, its left half red and its right half blue, optionally tagged as turned. */
    private Uri photo(String orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        // The clip limits drawColor to x 0..149, so the left half becomes red and the right half
        // keeps the blue from eraseColor.
        canvas.clipRect(0, 0, 150, 200);
        canvas.drawColor(Color.RED);
        File file = new File(editor.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 JPEG is still lossy, which is why assertColour allows a tolerance
            // instead of comparing exactly.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The orientation tag is written after compressing, and saveAttributes rewrites the file
        // with the tag included.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
        exif.saveAttributes();
        return Uri.fromFile(file);
    }

    /** Opens the editor as the app does, picks the photo (none: a missing file) and opens the crop. */
    private CropImageActivity crop(String orientation) throws Exception {
        editor = TestSupport.openEditor();
        editor.findViewById(R.id.btn_glry).performClick();
        // With a null orientation, the photo is a path to missing.jpg that is never created, so
        // the crop screen cannot read it.
        Uri picked = orientation == null ? Uri.fromFile(new File(editor.getCacheDir(), "missing.jpg")) : photo(orientation);
        // The gallery click left a request pending; this answers it with RESULT_OK and the photo
        // URI, and the editor is then expected to start the crop for result.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(6709, started.requestCode);
        cropIntent = started.intent;
        // setup() takes the crop activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
    }

    private void returnToEditor(CropImageActivity crop) {
        // The crop must have finished; its result code and intent are then delivered to the
        // editor. The idle call runs the editor's posted work before any assertion.
        assertTrue(crop.isFinishing());
        shadowOf(editor).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Maps photo pixels to view pixels. For example, in a 360x480 view the scale is min(1.2, 2.4)
     * = 1.2 and the offsets are x = 0 and y = (480 - 240) / 2 = 120, so photo point (150, 100)
     * lands at (180, 240).
     */
    private void drag(CropImageView view, float fromX, float fromY, float toX, float toY) {
        // Photo to view pixels as the view fits the 300x200 photo.
        float scale = Math.min(view.getWidth() / 300f, view.getHeight() / 200f);
        float x = (view.getWidth() - 300 * scale) / 2, y = (view.getHeight() - 200 * scale) / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x + fromX * scale, y + fromY * scale, 0));
        // MOVE and UP both go to the end point, so the gesture is one jump with no intermediate
        // moves.
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + toX * scale, y + toY * scale, 0));
        }
    }

    private static void assertColour(int expected, int pixel) {
        // Green is ignored. Pure red against a read-back (230, 10, 20) scores 25 + 20 = 45 and
        // passes the 80 limit.
        assertTrue(Math.abs(Color.red(pixel) - Color.red(expected)) + Math.abs(Color.blue(pixel) - Color.blue(expected)) < 80);
    }

    private Bitmap editorPhoto() {
        ImageView image = editor.findViewById(R.id.img_croped);
        // Returns null while the editor shows no drawable; otherwise the drawable is assumed to be
        // a BitmapDrawable.
        return image.getDrawable() == null ? null : ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /**
     * The initial box is 160 square and centred on (150, 100), i.e. (70, 20, 230, 180). After the
     * clamp, moving the corner by (20, 60) moves both left and top by 20, leaving a 140 square.
     */
    @Test
    public void pickCropDoneShowsTheBoxedRegionInTheEditor() throws Exception {
        CropImageActivity crop = crop("1");
        CropImageView view = crop.findViewById(R.id.crop_view);
        // The 160 square box, dragged from its centre far past the photo, stops at its corner.
        drag(view, 150, 100, 1000, 1000);
        assertEquals(new RectF(140, 40, 300, 200), view.getCropBox());
        // The top-left corner dragged inwards shrinks the box, still square, onto the blue half.
        drag(view, 140, 40, 160, 100);
        assertEquals(new RectF(160, 60, 300, 200), view.getCropBox());

        crop.findViewById(R.id.crop_done).performClick();
        returnToEditor(crop);
        Bitmap shown = editorPhoto();
        // The output is the box's size in photo pixels. Its pixel (5, 70) is photo point (165,
        // 130), right of x 150, so it lies in the blue half.
        assertEquals("140x140", shown.getWidth() + "x" + shown.getHeight());
        assertColour(Color.BLUE, shown.getPixel(5, 70));
    }

    @Test
    public void cancelLeavesTheEditorWithoutAPhoto() throws Exception {
        CropImageActivity crop = crop("1");
        crop.findViewById(R.id.crop_cancel).performClick();
        // Cancelling finishes with RESULT_CANCELED, and the editor then keeps no drawable at all.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        returnToEditor(crop);
        assertNull(editorPhoto());
    }

    @Test
    public void unreadableSourceReturnsTheErrorThatTheEditorToasts() throws Exception {
        CropImageActivity crop = crop(null);
        // No interaction happens here: the crop finishes during setup with result code 404. The
        // editor then toasts a text that contains the file name.
        assertEquals(404, shadowOf(crop).getResultCode());
        returnToEditor(crop);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("missing.jpg"));
        assertNull(editorPhoto());
    }

    @Test
    public void photoTaggedAsTurnedComesOutTurned() throws Exception {
        CropImageActivity crop = crop("6");
        // Tagged rotate-90 (6): turned a quarter clockwise, 200x300, its red left half now on top.
        assertEquals(new RectF(20, 70, 180, 230), ((CropImageView) crop.findViewById(R.id.crop_view)).getCropBox());
        crop.findViewById(R.id.crop_done).performClick();
        returnToEditor(crop);
        Bitmap shown = editorPhoto();
        // Output y 10 is turned y 80, inside the red top 150 rows; output y 150 is turned y 220,
        // inside the blue bottom half.
        assertColour(Color.RED, shown.getPixel(80, 10));
        assertColour(Color.BLUE, shown.getPixel(80, 150));
    }
}
