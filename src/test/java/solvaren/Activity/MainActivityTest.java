/*
 * Exercises the home screen in four areas: the served app grid and its cached response, the
 * write-permission gate on the start button, the creations list of saved JPEGs behind the read
 * permission, and the round trip through the exit screen that back starts. Read permission is
 * granted before each test and Glide is torn down after each, so permission state and image
 * loading begin each test the same way. Permission answers are delivered by calling
 * onRequestPermissionsResult directly with the one-element grant array.
 */
package solvaren.Activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;

import navaratriphotoframe2018.navaratriphotoeditor2018.navaratri2018.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import solvaren.PrefKey;
import solvaren.Prefs;
import solvaren.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds a single 0, the value of PackageManager.PERMISSION_GRANTED, for passing to
     * onRequestPermissionsResult.
     */
    private final int[] granted = {0};

    @Before
    public void grantRead() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Glide is a process-wide singleton; tearing it down keeps one test's requests and caches
        // from reaching the next.
        Glide.tearDown();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void appListArrivesIsCachedAndATapOpensTheLink() throws Exception {
        TestSupport.serveAppList();
        MainActivity main = start();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        GridView grid = main.findViewById(R.id.gridapp);
        TestSupport.idleUntil(() -> grid.getChildCount() == 3);
        assertEquals("Dandiya Stickers", ((TextView) grid.getChildAt(1).findViewById(R.id.textViewName)).getText().toString());
        // The home screen caches its response under JSONSPLASH, a different key from the exit
        // screen's JSONSEXIT.
        assertTrue(Prefs.getPref(PrefKey.JSONSPLASH).contains("Diwali Greetings"));
        ImageView img = grid.getChildAt(1).findViewById(R.id.img);
        TestSupport.idleUntil(() -> img.getDrawable().getIntrinsicWidth() == 64);
        assertEquals("served, not logo", 64, img.getDrawable().getIntrinsicWidth());
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals("market://details?id=example.diwali.greetings", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void startAsksForWritePermissionThenOpensTheFrames() {
        MainActivity main = start();
        main.findViewById(R.id.start).performClick();
        // Without write permission the click only asks for it; Activity.requestPermissions shows
        // up in Robolectric as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        // The request code recorded here is 2, and the same code is sent back in
        // onRequestPermissionsResult below.
        assertEquals(2, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Once the grant is delivered, the frames screen opens straight away, with no second click
        // needed.
        main.onRequestPermissionsResult(2, new String[]{WRITE_EXTERNAL_STORAGE}, granted);
        assertEquals(FrameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // With the permission now held, a second click opens the frames directly and asks for
        // nothing.
        main.findViewById(R.id.start).performClick();
        assertEquals(FrameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void creationsShowTheSavedJpegsOnceReadPermissionIsGranted() throws Exception {
        // The test writes into the folder the creations list scans. Image-1.JPEG has an upper-case
        // extension, and notes.txt is a file that must be left out.
        File folder = new File(Environment.getExternalStorageDirectory(), "Navratri Photo Frame");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "Image-1.JPEG"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        new File(folder, "notes.txt").createNewFile();
        // Read permission is denied at launch, so the screen has to ask for it, and it asks with
        // request code 7.
        shadowOf(app).denyPermissions(READ_EXTERNAL_STORAGE);
        MainActivity main = start();
        assertEquals(7, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(7, new String[]{READ_EXTERNAL_STORAGE}, granted);
        RecyclerView list = main.findViewById(R.id.creationlist);
        TestSupport.idleUntil(() -> list.getChildCount() > 0);
        // Exactly one item is expected, the JPEG, which shows the text file is filtered out.
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.creation_image)).getDrawable());
    }

    @Test
    public void backOpensTheExitScreenWhereNoStaysAndLaterFinishes() {
        MainActivity main = start();
        main.onBackPressed();
        // Back starts the exit screen for a result instead of finishing the home screen.
        Intent exitIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ExitActivity.class.getName(), exitIntent.getComponent().getClassName());

        ExitActivity no = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        no.findViewById(R.id.no).performClick();
        // The exit screen's result after No is delivered by hand, and the home screen must stay
        // open.
        shadowOf(main).receiveResult(exitIntent, shadowOf(no).getResultCode(), null);
        assertFalse(main.isFinishing());

        ExitActivity later = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        later.findViewById(R.id.yes).performClick();
        // Yes opens a confirmation dialog, and only its positive button produces the result that
        // makes the home screen finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is idled so work posted by the dialog button runs before its result code is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).receiveResult(exitIntent, shadowOf(later).getResultCode(), null);
        assertTrue(main.isFinishing());
    }
}
