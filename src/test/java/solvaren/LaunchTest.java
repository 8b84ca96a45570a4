/*
 * A single launch test. It checks that the application object is MainApplication and that the
 * manifest's launcher entry resolves to MainActivity, which starts without finishing. It also
 * checks that Prefs reads back what it stores, and that the static interstitial has loaded once
 * the app has started.
 */
package solvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solvaren.Activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensMainActivityWithTheApplicationSetUp() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);

        // The intent is resolved through the package manager, so this checks the manifest's
        // LAUNCHER entry, not just the class.
        Intent launch = TestSupport.launcherIntent(app);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(MainActivity.class, launch).setup().get().isFinishing());

        Prefs.setPref(PrefKey.JSONSPLASH, "{\"Data\":[]}");
        assertEquals("{\"Data\":[]}", Prefs.getPref(PrefKey.JSONSPLASH));
        // The interstitial is a static field on MainApplication, read after both the application
        // and the activity have started.
        assertTrue("AdMob stand-in loaded at start", MainApplication.interstitial.isLoaded());
    }
}
