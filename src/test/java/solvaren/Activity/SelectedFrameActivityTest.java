/*
 * Tests the photo editor in several areas: tools that refuse to act without a photo, dragging and
 * pinching the photo, flip, brightness, effects, frame swaps, and saving the composite JPEG along
 * with the share screen that follows. Each test gets a fresh editor from TestSupport.openEditor in
 * a field initialiser, and TestSupport.givePhoto where a photo is needed. The helpers do four
 * jobs: they click and then idle the looper, read pixels from a rendered view or straight from the
 * photo's bitmap, compare colours channel by channel within a tolerance, and send multi-pointer
 * touches to the editor's main layout. The touch helper returns the photo's translation and scale
 * as read from its image matrix.
 */
package solvaren.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import navaratriphotoframe2018.navaratriphotoeditor2018.navaratri2018.R;
import solvaren.TestSupport;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectedFrameActivityTest {
    /**
     * JUnit creates a new instance for each test, so this field initialiser gives every test its
     * own editor.
     */
    private final SelectedFrameActivity editor = TestSupport.openEditor();
    private final ImageView photo = editor.findViewById(R.id.img_croped);

    private View click(int id) {
        editor.findViewById(id).performClick();
        // The looper is idled after the click so posted work, such as panels, dialogs and layout,
        // is done before the view is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return editor.findViewById(id);
    }

    /** Clicks the button and returns what it started. */
    static Intent press(Activity screen, int button) {
        screen.findViewById(button).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static int pixel(View view, float x, float y) {
        // x and y are fractions of the view's size; 0.5, 0.5 samples the centre pixel of the
        // rendered view.
        return TestSupport.render(view).getPixel((int) (x * view.getWidth()), (int) (y * view.getHeight()));
    }

    private int photoPixel() {
        // This reads the photo's own bitmap at (0, 0), untouched by layout or scaling, so it fails
        // if the drawable is not a BitmapDrawable.
        return ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** Equal within JPEG's error. */
    private static void assertColor(int expected, int actual) {
        // Shifts 0, 8 and 16 select blue, green and red; alpha is never compared.
        for (int shift = 0; shift <= 16; shift += 8) {
            // Each channel may differ by up to 4 out of 255.
            assertEquals(expected >> shift & 0xff, actual >> shift & 0xff, 4);
        }
    }

    /** A touch on the photo's layout with one pointer per (x, y) pair; then the photo's offset and scale. */
    private float[] touch(int action, float... xy) {
        // Two floats per pointer: (0, 100, 100, 100) gives two pointers with ids 0 and 1.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // The arguments after the coordinates are metaState 0, buttonState 0, xPrecision 1,
        // yPrecision 1, deviceId 0, edgeFlags 0, source 0 and flags 0.
        editor.findViewById(R.id.rlmain).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        float[] m = new float[9];
        photo.getImageMatrix().getValues(m);
        // Matrix values 2, 5 and 0 are MTRANS_X, MTRANS_Y and MSCALE_X.
        return new float[]{m[2], m[5], m[0]};
    }

    @Test
    public void eachToolWithoutAPhotoAsksForOne() {
        // The tool buttons are found as the children of save's parent.
        ViewGroup tools = (ViewGroup) editor.findViewById(R.id.save).getParent();
        // each tool between the gallery (first) and save (last)
        for (int i = 1; i < tools.getChildCount() - 1; i++) {
            ShadowToast.reset();
            tools.getChildAt(i).performClick();
            assertEquals("Please Select image", ShadowToast.getTextOfLatestToast());
        }
        click(R.id.save);
        assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void dragMovesAndPinchZoomsThePhotoAndLiftingAFingerEndsEither() throws Exception {
        TestSupport.givePhoto(editor, 100, 100, Color.RED);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // Moving the finger from (100, 100) to (130, 140) shifts the photo by (30, 40) and leaves
        // the scale at 1.
        assertArrayEquals(new float[]{30, 40, 1}, touch(MotionEvent.ACTION_MOVE, 130, 140), 0);
        touch(MotionEvent.ACTION_UP, 130, 140);
        // After the finger lifts, a further move leaves the offset and scale as they were.
        assertArrayEquals(new float[]{30, 40, 1}, touch(MotionEvent.ACTION_MOVE, 200, 200), 0);

        // Pointer index 1 is shifted into the action's index bits, so POINTER_DOWN and POINTER_UP
        // refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(MotionEvent.ACTION_DOWN, 0, 100);
        touch(MotionEvent.ACTION_POINTER_DOWN | second, 0, 100, 100, 100);
        // fingers 100 apart move to 200 apart: twice the size around their midpoint (50, 100)
        assertArrayEquals(new float[]{10, -20, 2}, touch(MotionEvent.ACTION_MOVE, -50, 100, 150, 100), 0);
        touch(MotionEvent.ACTION_POINTER_UP | second, -50, 100, 150, 100);
        // After one finger lifts, moving the other neither drags nor zooms, so the pinch result
        // stays.
        assertArrayEquals(new float[]{10, -20, 2}, touch(MotionEvent.ACTION_MOVE, 0, 0), 0);
    }

    @Test
    public void flipMirrorsThePhoto() throws Exception {
        // The bitmap is 2×1, red then blue, so a horizontal mirror brings blue to pixel (0, 0).
        TestSupport.givePhoto(editor, Bitmap.createBitmap(new int[]{Color.RED, Color.BLUE}, 2, 1, Bitmap.Config.ARGB_8888));
        assertEquals(Color.RED, photoPixel());
        click(R.id.flip);
        assertEquals(Color.BLUE, photoPixel());
    }

    @Test
    public void brightnessBarBrightensTheSnapshotTakenAtTheButton() throws Exception {
        TestSupport.givePhoto(editor, 20, 20, Color.rgb(100, 50, 200));
        // The button fixes the base image that the bar adjusts, so progress values are not
        // cumulative. From (100, 50, 200), progress 40 gives (140, 90, 240), and progress 10
        // afterwards gives (110, 60, 210), not a value based on the result at 40.
        click(R.id.brightness);
        SeekBar bar = editor.findViewById(R.id.sb_value);
        bar.setProgress(40);
        assertColor(Color.rgb(140, 90, 240), photoPixel());
        bar.setProgress(10);
        assertColor(Color.rgb(110, 60, 210), photoPixel());
    }

    @Test
    public void effectPanelShowsTheLooksAndATapAppliesOneToThePhoto() throws Exception {
        TestSupport.givePhoto(editor, 100, 100, Color.rgb(200, 120, 40));
        click(R.id.effect);
        // The effect panel is found as the parent of effectnone, and every child of that panel is
        // one look.
        ViewGroup looks = (ViewGroup) click(R.id.effectnone).getParent();
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < looks.getChildCount(); i++) {
            View look = looks.getChildAt(i);
            // Each look is keyed by samples at its top, middle and bottom; 23 distinct keys means
            // 23 looks that each render differently.
            shown.add(pixel(look, .5f, .15f) + "/" + pixel(look, .5f, .5f) + "/" + pixel(look, .5f, .85f));
        }
        assertEquals(23, shown.size());

        click(R.id.effect1);
        int grey = pixel(photo, .5f, .5f);
        // After effect1 the centre pixel is grey: green and blue match red within the tolerance.
        assertColor(Color.rgb(Color.red(grey), Color.red(grey), Color.red(grey)), grey);
        click(R.id.effectnone);
        // effectnone brings back the photo's original colour.
        assertColor(Color.rgb(200, 120, 40), pixel(photo, .5f, .5f));
    }

    @Test
    public void frameBarSwapsTheFrame() throws Exception {
        TestSupport.givePhoto(editor, 100, 100, Color.RED);
        click(R.id.frame);
        // Tapping index 1 in the editor's own frame bar must show frame 1 in the frame view.
        FrameActivityTest.tap(editor.findViewById(R.id.rv_frame2), 1);
        FrameActivityTest.assertShows(FrameActivity.frameIds[1], (ImageView) editor.findViewById(R.id.img_frame));
    }

    @Test
    public void saveWritesTheCompositeJpegAndAfterTheSavingDialogTheShareScreenSharesIt() throws Exception {
        TestSupport.givePhoto(editor, 100, 100, Color.rgb(20, 160, 60));
        click(R.id.save);
        // Save shows a dialog at once and starts nothing while that dialog is up.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());
        // One second of looper time lets the saving dialog close and the share screen start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing() && editor.isFinishing());

        Intent toShare = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageShareActivity.class.getName(), toShare.getComponent().getClassName());
        File saved = new File(toShare.getStringExtra("imageresult"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Navratri Photo Frame"), saved.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        View composite = editor.findViewById(R.id.rlmain);
        // The comparison is by area, so the JPEG must hold exactly as many pixels as the composite
        // layout.
        assertEquals(composite.getWidth() * composite.getHeight(), jpeg.getWidth() * jpeg.getHeight());
        // Pixel (1, 1) of the file matches the frame view's top-left colour, and the centre still
        // shows the photo's colour through the frame.
        assertColor(pixel(editor.findViewById(R.id.img_frame), 0, 0), jpeg.getPixel(1, 1));
        assertColor(Color.rgb(20, 160, 60), jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2));

        ImageShareActivity share = Robolectric.buildActivity(ImageShareActivity.class, toShare).setup().get();
        // The share screen loads the file named by the imageresult extra, and its width matches
        // the composite layout's width.
        assertEquals(composite.getWidth(), ((ImageView) share.findViewById(R.id.imageviewsave)).getDrawable().getIntrinsicWidth());
        // Share starts a chooser whose EXTRA_INTENT carries the saved file's URI as EXTRA_STREAM.
        Intent sent = press(share, R.id.imgshare).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(saved), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("play.google.com", press(share, R.id.imgmore).getData().getHost());
        assertEquals(MainActivity.class.getName(), press(share, R.id.imghome).getComponent().getClassName());

        share = Robolectric.buildActivity(ImageShareActivity.class, toShare).setup().get();
        share.onBackPressed();
        // Back from a newly built share screen opens the frame list, not the home screen.
        assertEquals(FrameActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    /** The folder's name taken by a file: nothing can be written there. */
    @Test
    public void aFailedSaveToastsAndOpensNoShareScreen() throws Exception {
        TestSupport.givePhoto(editor, 100, 100, Color.RED);
        // createNewFile returning true confirms the name was free and is now a plain file, so the
        // folder cannot be made.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Navratri Photo Frame").createNewFile());
        click(R.id.save);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(editor).getNextStartedActivity());
        // The failure shows only a toast, with no share screen started.
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }
}
