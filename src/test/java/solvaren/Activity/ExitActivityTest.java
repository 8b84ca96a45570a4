/*
 * Drives the exit screen under Robolectric in three cases: a served app list that fills the grid
 * and is cached in preferences, a request that cannot connect and ends in a toast, and a rate
 * button with no activity able to receive it. Each test builds the activity with setup() and then
 * sends a connectivity-change broadcast. It waits with TestSupport.idleUntil, which keeps polling
 * a condition instead of asserting at once, because the list and images do not appear
 * synchronously.
 */
package solvaren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import navaratriphotoframe2018.navaratriphotoeditor2018.navaratri2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import solvaren.PrefKey;
import solvaren.Prefs;
import solvaren.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appListArrivesIsCachedAndATapOpensTheLink() throws Exception {
        // The app list is served before the activity is built, so it is already in place whichever
        // step requests it.
        TestSupport.serveAppList();
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".com.squareup.picasso");
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        GridView grid = exit.findViewById(R.id.gridexitapp);
        // Three grid children are expected, one per served entry in order, so child 0 is the first
        // app.
        TestSupport.idleUntil(() -> grid.getChildCount() == 3);
        TextView name = grid.getChildAt(0).findViewById(R.id.textViewName);
        assertEquals("Garba Photo Frames", name.getText().toString());
        // The raw response is cached under JSONSEXIT, so the check can name an entry other than
        // the one read on screen.
        assertTrue(Prefs.getPref(PrefKey.JSONSEXIT).contains("Dandiya Stickers"));
        ImageView img = grid.getChildAt(1).findViewById(R.id.img);
        // Images arrive after the names; an intrinsic width of 64 marks the served image rather
        // than the logo shown in the meantime.
        TestSupport.idleUntil(() -> img.getDrawable().getIntrinsicWidth() == 64);
        assertEquals("served, not logo", 64, img.getDrawable().getIntrinsicWidth());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("market://details?id=example.dandiya.stickers", shadowOf(exit).getNextStartedActivity().getDataString());
    }

    /** The server unreachable: all addresses through a proxy on a port nobody serves. */
    @Test
    public void aFailedRequestToasts() throws Exception {
        // An empty nonProxyHosts list removes the default exclusions such as localhost, so every
        // address goes through the proxy.
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        try {
            Robolectric.buildActivity(ExitActivity.class).setup();
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            // The properties are cleared in finally so the proxy cannot leak into later tests in
            // the same JVM, even when the wait fails.
            System.clearProperty("http.nonProxyHosts");
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        // The toast text is also the failure message, so a mismatch shows what was toasted; it
        // must name the connection exception.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("ConnectException"));
    }

    @Test
    public void rateWithNoStoreAppStartsNothingAndDoesNotCrash() {
        // With checkActivities(true), startActivity throws when no activity resolves the intent;
        // the rate click must absorb that and start nothing.
        shadowOf(app).checkActivities(true);
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.rateus).performClick();
        assertNull(shadowOf(exit).getNextStartedActivity());
    }
}
