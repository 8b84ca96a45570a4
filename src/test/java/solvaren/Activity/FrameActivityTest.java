/*
 * Checks the frame list screen and its hand-off to the editor, with native graphics so that
 * decoded bitmaps have real pixels. The tap helper sends a real down/up touch pair to a list
 * child, and the other helper compares a view's image with a drawable by their top-left pixels;
 * SelectedFrameActivityTest reuses both. The ad test resets the static FrameState counters first,
 * because they outlive each activity instance and carry across picks.
 */
package solvaren.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import navaratriphotoframe2018.navaratriphotoeditor2018.navaratri2018.R;
import solvaren.FrameState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameActivityTest {

    /** A finger tap on the list's child at index. */
    static void tap(RecyclerView list, int index) {
        // The main looper is idled first so the RecyclerView lays out its children; without it
        // getChildAt can return null.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(index);
        // getX and getY are relative to the list, so this is the row's centre in the list's own
        // coordinates.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes at the same spot 10 ms after the down, so the pair reads as a tap
        // rather than a drag or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The top-left pixel of the view's picture equals that of the drawable (each frame has its own colour). */
    static void assertShows(int drawable, ImageView view) {
        // The cast requires a BitmapDrawable in the view; any other drawable fails with
        // ClassCastException.
        assertEquals(BitmapFactory.decodeResource(view.getResources(), drawable).getPixel(0, 0),
                ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void listShowsTheThumbnailsInTwoColumnsAndATapOpensTheEditorOnThatFrame() {
        FrameActivity list = Robolectric.buildActivity(FrameActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_frame);
        // Tapping first also idles the looper, so the child checks below see rows that have been
        // laid out.
        tap(rows, 3);
        assertEquals(23, rows.getAdapter().getItemCount());
        // Children 2 and 3 have the same y position, so they sit side by side as the second row of
        // a two-column grid.
        assertEquals(rows.getChildAt(2).getY(), rows.getChildAt(3).getY(), 0f);
        assertShows(FrameActivity.thumbIds[3], (ImageView) rows.getChildAt(3));

        Intent opened = shadowOf(list).getNextStartedActivity();
        // The list finishes itself once it has started the editor.
        assertTrue(list.isFinishing());
        // The editor is built from the intent the list sent, so the chosen frame has to travel in
        // that intent.
        SelectedFrameActivity editor = Robolectric.buildActivity(SelectedFrameActivity.class, opened).setup().get();
        assertShows(FrameActivity.frameIds[3], (ImageView) editor.findViewById(R.id.img_frame));
    }

    @Test
    public void backArrowClosesTheList() {
        FrameActivity list = Robolectric.buildActivity(FrameActivity.class).setup().get();
        list.findViewById(R.id.toolbar).getTouchables().get(0).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void everySecondPickShowsAnInterstitialAlternatingFacebookAndAdMob() {
        // The static counters are reset so that earlier tests cannot change which pick shows an
        // ad.
        FrameState.clickCount = 0;
        FrameState.isAdShown = false;
        int[] shownAfterPick = new int[4];
        for (int pick = 0; pick < 4; pick++) {
            // A new list is built for each pick because the list finishes after a tap; the pick
            // count is kept in FrameState.
            FrameActivity list = Robolectric.buildActivity(FrameActivity.class).setup().get();
            tap((RecyclerView) list.findViewById(R.id.rv_frame), 0);
            shownAfterPick[pick] = ShadowLog.getLogsForTag("AdStandIn").size();
        }
        // The ad log counts after picks one to four are 0, 1, 1, 2, so an ad appears on the second
        // and fourth picks.
        assertArrayEquals(new int[]{0, 1, 1, 2}, shownAfterPick);
        // The first ad log comes from one network and the second from the other, which shows the
        // alternation.
        assertTrue(ShadowLog.getLogsForTag("AdStandIn").get(0).msg.startsWith("Facebook"));
        assertTrue(ShadowLog.getLogsForTag("AdStandIn").get(1).msg.startsWith("AdMob"));
    }
}
