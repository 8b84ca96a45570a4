/*
 * Starts whatever activity the manifest marks as launcher and sends a connectivity broadcast. It
 * then waits until some GridView on screen holds laid-out items, failing if none appears. After a
 * further three seconds it prints the visible texts and saves a PNG rendering of the decor view.
 */
package solvaren;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric as a launcher would do it, outside the test run (README):
 * mvn test -Dtest=StartApp, with the app-list stand-in running. Prints the texts on the start
 * screen and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = TestSupport.launcherIntent(app);
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".com.squareup.picasso");
        // The class is loaded from the resolved component name, so the manifest decides which
        // activity starts; asSubclass throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Delivers a connectivity-change broadcast to any receivers that the started activity or
        // application registered for it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        View screen = activity.getWindow().getDecorView();
        TestSupport.idleUntil(() -> listArrived(screen));
        // idleUntil gives up after 200 rounds without failing, so this check turns a list that
        // never arrived into an error.
        if (!listArrived(screen)) {
            throw new AssertionError("no app list arrived: is the app-list stand-in running (README)?");
        }
        // This is wall-clock time, so each round's 20 ms sleep counts toward the 3 s, while the
        // looper also advances 50 ms per round; the 200-round cap of idleUntil still applies.
        long imagesDue = System.currentTimeMillis() + 3000;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > imagesDue);
        printTexts(screen);
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            TestSupport.render(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    /**
     * Depth-first search. A GridView ends its branch: it counts only with an adapter and at least
     * one child view, and its own children are never searched.
     */
    private static boolean listArrived(View view) {
        if (view instanceof GridView) {
            return ((GridView) view).getAdapter() != null && ((GridView) view).getChildCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (listArrived(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Buttons and edit fields are TextView subclasses, so they are printed too; children are
     * visited in index order.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("screen text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
