/*
 * Covers the text entry screen: the live preview of typed text, the font grid, the colour picker,
 * and what done and close return. It then follows the full path from the editor's text handler
 * back to a red sticker drawn on the sticker view. The helpers open the screen with a given
 * intent, type into the edit field, read the preview, and pick red by finding the picker swatch
 * whose content description is #FFFF0000.
 */
package solvaren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import navaratriphotoframe2018.navaratriphotoeditor2018.navaratri2018.R;
import solvaren.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    /**
     * Opaque red: the colour the swatch helper picks, and the exact value counted in the rendered
     * sticker.
     */
    private static final int RED = 0xFFFF0000;

    private static TextActivity open(Intent intent) {
        return Robolectric.buildActivity(TextActivity.class, intent).setup().get();
    }

    private static void type(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.text_edit)).setText(text);
    }

    private static TextView preview(Activity screen) {
        return screen.findViewById(R.id.text_layout);
    }

    /** Opens the colour picker with the colour button and taps its red swatch. */
    private static void pickRed(Activity screen) {
        screen.findViewById(R.id.color_p).performClick();
        ArrayList<View> swatches = new ArrayList<>();
        // Swatches are searched by content description inside the picker dialog's own window.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()
                .findViewsWithText(swatches, "#FFFF0000", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The first match is clicked; the list is empty, and get fails, if no swatch carries that
        // description.
        swatches.get(0).performClick();
    }

    @Test
    public void typingShowsInPreview() {
        TextActivity screen = open(new Intent());
        type(screen, "Hello");
        assertEquals("Hello", preview(screen).getText().toString());
    }

    @Test
    public void fontButtonShowsGridAndTapSetsFont() {
        TextActivity screen = open(new Intent());
        GridView grid = screen.findViewById(R.id.gridview);
        // The font grid is hidden until the font button is pressed.
        assertEquals(View.GONE, grid.getVisibility());
        screen.findViewById(R.id.font_style).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The grid has one cell for each entry of fontPaths.
        assertEquals(TextActivity.fontPaths.length, grid.getAdapter().getCount());
        Typeface before = preview(screen).getTypeface();
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        // assertNotSame only checks that a different Typeface object was set, not how the glyphs
        // look.
        assertNotSame(before, preview(screen).getTypeface());
    }

    @Test
    public void swatchColoursPreview() {
        TextActivity screen = open(new Intent());
        pickRed(screen);
        assertEquals(RED, preview(screen).getCurrentTextColor());
    }

    @Test
    public void doneReturnsTextColourAndFont() {
        TextActivity screen = open(new Intent());
        type(screen, "Hi");
        ((GridView) screen.findViewById(R.id.gridview)).performItemClick(null, 2, 2);
        screen.findViewById(R.id.done).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("Hi", result.getStringExtra("pass"));
        // No colour was picked, so the default opaque white is returned.
        assertEquals(0xFFFFFFFF, result.getIntExtra("color", 0));
        assertEquals("fonts/fontstar3.TTF", result.getStringExtra("fonts"));
    }

    @Test
    public void doneWithoutTextToastsAndStays() {
        TextActivity screen = open(new Intent());
        screen.findViewById(R.id.done).performClick();
        assertEquals("Please Select Text", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // No result intent is set, so nothing would be delivered to the caller.
        assertNull(shadowOf(screen).getResultIntent());
    }

    @Test
    public void closeReturnsNothing() {
        TextActivity screen = open(new Intent());
        type(screen, "Hi");
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
        // Close drops the typed text and returns RESULT_CANCELED with no intent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNull(shadowOf(screen).getResultIntent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editorTextButtonAddsTextSticker() throws Exception {
        SelectedFrameActivity editor = TestSupport.openEditor();
        TestSupport.givePhoto(editor, 300, 300, 0xFF202020);
        // The editor's text handler is called directly with a null argument; it must start
        // TextActivity for a result with request code 3.
        editor.setText(null);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TextActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(3, request.requestCode);

        TextActivity screen = open(request.intent);
        type(screen, "WWW");
        pickRed(screen);
        screen.findViewById(R.id.done).performClick();
        // The text screen's result code and intent are handed back to the editor as if it had
        // finished normally.
        shadowOf(editor).receiveResult(request.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        // The looper is idled so the editor's work on the result finishes before the sticker view
        // is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        // The sticker view is rendered to a bitmap and every pixel is scanned.
        Bitmap drawn = TestSupport.render(editor.findViewById(R.id.sticker_view));
        int red = 0;
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                red += drawn.getPixel(x, y) == RED ? 1 : 0;
            }
        }
        // More than 50 pixels of exactly opaque red show that the red text was drawn, not just
        // that a sticker exists.
        assertTrue(red > 50);
    }
}
