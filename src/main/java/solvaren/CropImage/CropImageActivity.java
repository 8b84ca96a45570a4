/*
 * Decodes the photo named by the intent's data, shrunk if large, reads its EXIF rotation, and
 * hands both to CropImageView with the aspect extras. Done renders the box's region of the turned
 * photo and writes it, and Cancel returns RESULT_CANCELED. A failure to decode or to write ends
 * the screen through finishWithError, so the caller gets the exception instead of a Uri.
 */
package solvaren.CropImage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import navaratriphotoframe2018.navaratriphotoeditor2018.navaratri2018.R;

/**
 * Crop screen. Shows the photo of the intent's data, turned as its EXIF orientation says, under a
 * crop box; Done writes the boxed region as a JPEG to the MediaStore.EXTRA_OUTPUT Uri.
 */
public class CropImageActivity extends AppCompatActivity {

    // Photos with a longer side above this are decoded at a power-of-two fraction of their size.
    private static final int MAX_SIZE = 2048;

    CropImageView cropView;
    RotatedBitmap rotatedBitmap;
    Uri outputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        cropView = findViewById(R.id.crop_view);
        // Kept for saveCrop, which writes to it and echoes it back in the result.
        outputUri = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        Uri source = getIntent().getData();
        try {
            // The source Uri is opened three times, twice by decode and once by readRotation. An
            // IOException from any of them ends the screen before the buttons get listeners or the
            // view gets an image.
            rotatedBitmap = new RotatedBitmap(decode(source), readRotation(source));
        } catch (IOException e) {
            finishWithError(e);
            return;
        }
        // A missing extra reads as 0, which CropImageView treats as a free box;
        // CropImageUtils.configure sets both extras to 1.
        cropView.setImage(rotatedBitmap, getIntent().getIntExtra(CropImageUtils.EXTRA_ASPECT_X, 0),
                getIntent().getIntExtra(CropImageUtils.EXTRA_ASPECT_Y, 0));

        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private Bitmap decode(Uri source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight; no pixels are allocated.
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The factor doubles until the longer side fits. For a 5000x3000 photo: 5000/1 and 5000/2
        // are above 2048, and 5000/4 = 1250 is not, so the factor is 4 and the decode is about
        // 1250x750. A size that is not positive ends the loop at 1, and the decode below then
        // fails.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // decodeStream returns null when it cannot decode; turning that into an IOException lets
        // onCreate's catch handle it.
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + source);
        }
        return bitmap;
    }

    private int readRotation(Uri source) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(source)) {
            // Only the three plain rotations are mapped. A missing tag and the mirrored
            // orientations give 0, so the photo is shown as decoded.
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        }
    }

    /**
     * Draws the turned photo shifted so that the box's corner lands at the origin of a bitmap of
     * the box's size, and writes that bitmap.
     */
    private void saveCrop() {
        Rect box = new Rect();
        cropView.getCropBox().round(box);
        // The box is in pixels of the decoded, turned photo, so the output can be no larger than
        // the decoded size. Rounding (100.4, 50.6, 600.5, 550.2) gives (100, 51, 601, 550), so the
        // output is 501x499.
        Bitmap cropped = Bitmap.createBitmap(box.width(), box.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        canvas.translate(-box.left, -box.top);
        // The same matrix turns the photo in CropImageView.onDraw, so the pixels written match the
        // ones shown under the box.
        canvas.drawBitmap(rotatedBitmap.getBitmap(), rotatedBitmap.getMatrix(), new Paint(Paint.FILTER_BITMAP_FLAG));
        try (OutputStream out = getContentResolver().openOutputStream(outputUri)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            finishWithError(e);
            return;
        }
        // CropImageUtils.getOutput reads the Uri back from this extra.
        setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, outputUri));
        finish();
    }

    private void finishWithError(Throwable error) {
        // The Throwable is stored as a Serializable extra, which CropImageUtils.getError casts
        // back.
        setResult(CropImageUtils.RESULT_ERROR, new Intent().putExtra(CropImageUtils.EXTRA_ERROR, error));
        finish();
    }
}
