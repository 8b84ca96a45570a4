package solvaren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import solvaren.Activity.SelectedFrameActivity;

/** Shared by the tests: the app-list stand-in served in-process, and waiting on the main looper. */
public final class TestSupport {
    private static HttpServer server;

    private TestSupport() {
    }

    /** Serves stubs/appserver on 127.0.0.1:8765 unless something (the README's command) already does. */
    public static synchronized void serveAppList() throws IOException {
        if (server != null) {
            return;
        }
        HttpServer created;
        try {
            created = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        } catch (BindException alreadyServed) {
            return;
        }
        Path root = Paths.get("stubs", "appserver").toAbsolutePath();
        created.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        created.start();
        server = created;
    }

    /** The launcher's intent for this app, aimed at the activity the manifest names as LAUNCHER. */
    public static Intent launcherIntent(Context context) {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
        return launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** The editor opened on the first frame, as the frame list opens it. */
    public static SelectedFrameActivity openEditor() {
        return Robolectric.buildActivity(SelectedFrameActivity.class, new Intent().putExtra("postion", 0)).setup().get();
    }

    /** What the view draws. */
    public static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void givePhoto(Activity editor, int width, int height, int color) throws IOException {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        givePhoto(editor, photo);
    }

    /**
     * Hands the editor a photo as the crop screen does: the image in the crop's output file,
     * returned for request 6709 with RESULT_OK.
     */
    public static void givePhoto(Activity editor, Bitmap photo) throws IOException {
        File file = new File(editor.getCacheDir(), "cropped");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent result = new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        shadowOf(editor).callOnActivityResult(6709, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and Robolectric's clock) until done holds, for at most 10 seconds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
