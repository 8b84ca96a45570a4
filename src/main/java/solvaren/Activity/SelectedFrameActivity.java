/*
 * Lets the user pick a gallery picture, crop it and show it behind a frame overlay, then move,
 * zoom, flip, brighten or filter it, add drawable and text stickers, and save the composed layout
 * as a JPEG. onCreate binds the views through initViews and gives each toolbar button its own
 * listener; every tool hides the other panels and clears the sticker selection first. Results
 * return through onActivityResult: request code 1 sends the picked Uri to the crop screen, the
 * crop result fills croppedImage, 123 adds a drawable sticker and 3 adds a text sticker. The touch
 * listener keeps matrix, savedMatrix and touchMode between events, and the brightness slider reads
 * the bitmap the brightness button leaves in FrameState.savedBitmap.
 */
package solvaren.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import navaratriphotoframe2018.navaratriphotoeditor2018.navaratri2018.R;
import solvaren.FrameState;
import solvaren.MainApplication;
import solvaren.RecyclerItemClickListener;
import solvaren.CropImage.CropImageUtils;
import solvaren.adapter.MainFrameAdapter;
import solvaren.stickers.DrawableSticker;
import solvaren.stickers.StickerView;
import solvaren.stickers.TextSticker;
import solvaren.stickers.TextStickerView;

/**
 * Implements View.OnClickListener itself so the 23 effect thumbnails registered in initViews share
 * one switch in onClick.
 */
public class SelectedFrameActivity extends AppCompatActivity implements View.OnClickListener {


    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_frame);

        // initViews must run before any listener below is attached, because every button field
        // stays null until it is found there.
        initViews();
        // The frame position is read from the extra key "postion" exactly as spelled here; with no
        // extra the field keeps its default 0, so the first frame is shown.
        frameIndex = getIntent().getIntExtra("postion", frameIndex);

        // seekBarLayout is not found in initViews, so it is found here, before the brightness and
        // other listeners that toggle it.
        seekBarLayout = findViewById(R.id.sb_layout);


        valueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Each step rebuilds from FrameState.savedBitmap rather than from the image on screen,
            // so dragging back undoes earlier steps instead of stacking them. Contrast stays 1 and
            // progress is added to each colour channel, e.g. progress 40 turns a red of 100 into
            // 140. savedBitmap has to be set by the brightness button before the slider is used.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Bitmap bm = adjustBrightness(FrameState.savedBitmap, 1, progress);
                croppedImage.setImageBitmap(bm);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {


            }


            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });


        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system image picker; the chosen Uri returns to onActivityResult under
                // request code 1.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
                // FrameState.isAdShown flips on each press, so the two interstitial calls take
                // turns: true shows the first and sets it false, false shows the second and sets
                // it true.
                if (FrameState.isAdShown) {
                    MainApplication.showAdmobInterstitial();
                    FrameState.isAdShown = false;
                } else {
                    if (!FrameState.isAdShown) {
                        MainApplication.showFacebookInterstitial();
                        FrameState.isAdShown = true;
                    }
                }
            }
        });




        // The initial overlay comes from FrameActivity.frameIds at the passed index; the frame
        // list below uses the same index space.
        frameImage.setImageResource(FrameActivity.frameIds[frameIndex]);
        // imageTouchListener moves and pinch-zooms the picture by changing its image matrix.
        croppedImage.setOnTouchListener(imageTouchListener);

        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawable stays null until a crop result has been set, so each image tool
                // checks it before doing anything.
                if (croppedImage.getDrawable() == null) {
                    Toast.makeText(SelectedFrameActivity.this, "Please Select image", Toast.LENGTH_LONG).show();
                } else {
                    frameList.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.GONE);
                    seekBarLayout.setVisibility(View.GONE);
                    stickerView.clearSelection();
                    // The bitmap now on screen is flipped, including any brightness or earlier
                    // flip, so a second flip restores the first orientation.
                    Bitmap originalImage = ((BitmapDrawable) croppedImage.getDrawable()).getBitmap();

                    Bitmap flippedBitmap = flipBitmap(originalImage);
                    croppedImage.setImageBitmap(flippedBitmap);

                }
            }
        });


        brightnessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (croppedImage.getDrawable() == null) {
                    Toast.makeText(SelectedFrameActivity.this, "Please Select image", Toast.LENGTH_LONG).show();
                } else {
                    // Snapshots the bitmap now shown as the fixed base that the slider recolours
                    // from on every progress change.
                    FrameState.savedBitmap = ((BitmapDrawable) croppedImage.getDrawable()).getBitmap();
                    effectLayout.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);
                    seekBarLayout.setVisibility(View.VISIBLE);
                    stickerView.clearSelection();
                }
            }
        });

        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (croppedImage.getDrawable() == null) {
                    Toast.makeText(SelectedFrameActivity.this, "Please Select image", Toast.LENGTH_LONG).show();
                } else {
                    stickerView.clearSelection();
                    effectLayout.setVisibility(View.GONE);
                    seekBarLayout.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);
                    Intent intent = new Intent(SelectedFrameActivity.this, StickerSelectActivity.class);
                    // Request code 123 returns a drawable resource id under "extra_sticker_id",
                    // which onActivityResult hands to addSticker.
                    startActivityForResult(intent, 123);
                }
            }
        });

        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (croppedImage.getDrawable() == null) {
                    Toast.makeText(SelectedFrameActivity.this, "Please Select image", Toast.LENGTH_LONG).show();
                } else {
                    seekBarLayout.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.VISIBLE);
                    stickerView.clearSelection();

                    // Each thumbnail view is passed to the same EffectFilters call that the
                    // matching case in onClick later applies to croppedImage.
                    EffectFilters.applyNone(effectNoneView);
                    EffectFilters.applyEffect1(effectView1);
                    EffectFilters.applyEffect2(effectView2);
                    EffectFilters.applyEffect3(effectView3);
                    EffectFilters.applyEffect4(effectView4);
                    EffectFilters.applyEffect5(effectView5);
                    EffectFilters.applyEffect6(effectView6);
                    EffectFilters.applyEffect7(effectView7);
                    EffectFilters.applyEffect8(effectView8);
                    EffectFilters.applyEffect9(effectView9);
                    EffectFilters.applyEffect10(effectView10);
                    EffectFilters.applyEffect11(effectView11);
                    EffectFilters.applyEffect12(effectView12);
                    EffectFilters.applyEffect13(effectView13);
                    EffectFilters.applyEffect14(effectView14);
                    EffectFilters.applyEffect15(effectView15);
                    EffectFilters.applyEffect16(effectView16);
                    EffectFilters.applyEffect17(effectView17);
                    EffectFilters.applyEffect18(effectView18);
                    EffectFilters.applyEffect19(effectView19);
                    EffectFilters.applyEffect20(effectView20);
                    EffectFilters.applyEffect21(effectView21);
                    EffectFilters.applyEffect22(effectView22);

                }
            }

        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sticker selection and all three panels are cleared before mainLayout is
                // captured below.
                stickerView.clearSelection();
                effectLayout.setVisibility(View.GONE);
                seekBarLayout.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);

                if (croppedImage.getDrawable() != null) {

                    // Pictures go to a fixed folder at the root of external storage, created on
                    // the first save; if it cannot be created, the failure shows up when
                    // FileOutputStream opens the file and lands in the catch.
                    final String dirpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Navratri Photo Frame";

                    File dir = new File(dirpath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    Random generator = new Random();
                    // The file name uses a number from 0 to 9999, counted up past any name that
                    // is already taken, so no earlier picture is replaced.
                    int srandom = generator.nextInt(10000);
                    // e.g. if 42 is drawn while Image-42.JPEG and Image-43.JPEG exist, the name
                    // becomes Image-44.JPEG; the counter can go past 9999.
                    while (new File(dirpath, "Image-" + srandom + ".JPEG").exists()) {
                        srandom++;
                    }
                    String fname = "Image-" + srandom + ".JPEG";

                    final File file = new File(dirpath + File.separator + fname);

                    try {
                        // The drawing cache captures mainLayout as it is now drawn, so the saved
                        // JPEG is the composed on-screen layout rather than the source bitmap.
                        mainLayout.setDrawingCacheEnabled(true);
                        mainLayout.buildDrawingCache();
                        Bitmap bm = mainLayout.getDrawingCache();
                        mainLayout.setDrawingCacheEnabled(true);
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                        FileOutputStream out = new FileOutputStream(file);
                        // Quality 100 is the highest JPEG setting; the stream is flushed and
                        // closed before the file is announced.
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();

                    } catch (Exception e) {
                        // Any failure deletes the partly written file and returns before the media
                        // scan, dialog and share screen.
                        Log.i("log e", e + "");
                        e.printStackTrace();
                        file.delete();
                        Toast.makeText(SelectedFrameActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The broadcast asks the media scanner to index the new file so it shows up in
                    // the gallery.
                    Intent intent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    sendBroadcast(intent);
                    showSavingDialog();
                    // After one second on the main thread's Handler, the share screen opens with
                    // the absolute path under "imageresult", the dialog closes and this activity
                    // finishes; the interstitials then alternate as in the gallery button.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // This method will be executed once the timer is over
                            Intent intent = new Intent(SelectedFrameActivity.this, ImageShareActivity.class);
                            intent.putExtra("imageresult", file.getAbsolutePath());
                            startActivity(intent);
                            hideSavingDialog();
                            SelectedFrameActivity.this.finish();
                            if (FrameState.isAdShown) {
                                MainApplication.showAdmobInterstitial();
                                FrameState.isAdShown = false;
                            } else {
                                if (!FrameState.isAdShown) {
                                    MainApplication.showFacebookInterstitial();
                                    FrameState.isAdShown = true;
                                }
                            }
                        }
                    }, 1000);
                } else {
                    Toast.makeText(SelectedFrameActivity.this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
            }
        });

        frameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (croppedImage.getDrawable() == null) {
                    Toast.makeText(SelectedFrameActivity.this, "Please Select image", Toast.LENGTH_LONG).show();
                } else {
                    frameList.setVisibility(View.VISIBLE);
                    effectLayout.setVisibility(View.GONE);
                    seekBarLayout.setVisibility(View.GONE);
                    stickerView.clearSelection();
                }
            }
        });


        // A horizontal list of FrameActivity.thumbIds; tapping position p sets overlay
        // frameIds[p], so both arrays must keep the same order and a length at least that of
        // thumbIds.
        LinearLayoutManager layoutManager = new LinearLayoutManager(SelectedFrameActivity.this, LinearLayoutManager.HORIZONTAL, false);
        frameList.setLayoutManager(layoutManager);
        frameList.setAdapter(new MainFrameAdapter(FrameActivity.thumbIds, SelectedFrameActivity.this));
        frameList.addOnItemTouchListener(new RecyclerItemClickListener(SelectedFrameActivity.this, frameList, new RecyclerItemClickListener.OnItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                frameImage.setImageResource(FrameActivity.frameIds[position]);
            }

        }));


    }
    @Override
    public void onBackPressed(){
        // Back starts FrameActivity explicitly and finishes this screen, so the current edit is
        // dropped.
        startActivity(new Intent(SelectedFrameActivity.this,FrameActivity.class));
        SelectedFrameActivity.this.finish();
    }

    /**
     * Returns a copy of the bitmap with the given contrast and brightness applied.
     */
    public static Bitmap adjustBrightness(Bitmap bitmap, final float contrast, final float brightness) {
        // Rows are R, G, B, A: each colour is multiplied by contrast and brightness is added,
        // while alpha is kept. With contrast 1 and brightness 30 a pixel (100, 200, 250) becomes
        // (130, 230, 255), since results are clamped to 0..255.
        ColorMatrix cmx = new ColorMatrix(new float[]{
                contrast, 0, 0, 0, brightness,
                0, contrast, 0, 0, brightness,
                0, 0, contrast, 0, brightness,
                0, 0, 0, 1, 0});

        // Drawing into a new bitmap of the same size and config leaves the input untouched, which
        // keeps savedBitmap a fixed base for the slider.
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas c = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cmx));
        c.drawBitmap(bitmap, 0, 0, paint);

        return resultBitmap;
    }

    /**
     * Finds every view field and registers this activity as the click listener for the effect
     * thumbnails; seekBarLayout is found in onCreate instead.
     */
    private void initViews() {

        frameImage = findViewById(R.id.img_frame);
        croppedImage = findViewById(R.id.img_croped);

        brightnessButton = findViewById(R.id.brightness);
        flipButton = findViewById(R.id.flip);
        valueSeekBar = findViewById(R.id.sb_value);

        stickerButton = findViewById(R.id.sticker);
        stickerView = findViewById(R.id.sticker_view);

        saveButton = findViewById(R.id.save);
        frameButton = findViewById(R.id.frame);
        mainLayout = findViewById(R.id.rlmain);
        frameList = findViewById(R.id.rv_frame2);
        galleryButton = findViewById(R.id.btn_glry);
        effectButton = findViewById(R.id.effect);
        effectLayout = findViewById(R.id.effectview);
        //Effects
        effectNoneView = findViewById(R.id.effectnone);
        effectNoneView.setOnClickListener(this);
        effectView1 = findViewById(R.id.effect1);
        effectView1.setOnClickListener(this);
        effectView2 = findViewById(R.id.effect2);
        effectView2.setOnClickListener(this);
        effectView3 = findViewById(R.id.effect3);
        effectView3.setOnClickListener(this);
        effectView4 = findViewById(R.id.effect4);
        effectView4.setOnClickListener(this);
        effectView5 = findViewById(R.id.effect5);
        effectView5.setOnClickListener(this);
        effectView6 = findViewById(R.id.effect6);
        effectView6.setOnClickListener(this);
        effectView7 = findViewById(R.id.effect7);
        effectView7.setOnClickListener(this);
        effectView8 = findViewById(R.id.effect8);
        effectView8.setOnClickListener(this);
        effectView9 = findViewById(R.id.effect9);
        effectView9.setOnClickListener(this);
        effectView10 = findViewById(R.id.effect10);
        effectView10.setOnClickListener(this);
        effectView11 = findViewById(R.id.effect11);
        effectView11.setOnClickListener(this);
        effectView12 = findViewById(R.id.effect12);
        effectView12.setOnClickListener(this);
        effectView13 = findViewById(R.id.effect13);
        effectView13.setOnClickListener(this);
        effectView14 = findViewById(R.id.effect14);
        effectView14.setOnClickListener(this);
        effectView15 = findViewById(R.id.effect15);
        effectView15.setOnClickListener(this);
        effectView16 = findViewById(R.id.effect16);
        effectView16.setOnClickListener(this);
        effectView17 = findViewById(R.id.effect17);
        effectView17.setOnClickListener(this);
        effectView18 = findViewById(R.id.effect18);
        effectView18.setOnClickListener(this);
        effectView19 = findViewById(R.id.effect19);
        effectView19.setOnClickListener(this);
        effectView20 = findViewById(R.id.effect20);
        effectView20.setOnClickListener(this);
        effectView21 = findViewById(R.id.effect21);
        effectView21.setOnClickListener(this);
        effectView22 = findViewById(R.id.effect22);
        effectView22.setOnClickListener(this);
    }

    /**
     * seekBarLayout, effectLayout and frameList are the three tool panels; each toolbar button
     * shows at most one of them and hides the rest.
     */
    LinearLayout seekBarLayout;
    RelativeLayout mainLayout;
    StickerView stickerView;
    /**
     * Index into FrameActivity.frameIds for the first overlay, taken from the intent in onCreate.
     */
    int frameIndex;
    LinearLayout flipButton, stickerButton, effectButton, saveButton, frameButton, galleryButton, brightnessButton;
    /**
     * croppedImage is reassigned in the touch listener to the touched view, the same view the
     * listener is attached to.
     */
    ImageView frameImage, croppedImage, effectNoneView, effectView1, effectView2, effectView3, effectView4,
            effectView5, effectView6, effectView7, effectView8, effectView9, effectView10, effectView11, effectView12, effectView13, effectView14, effectView15,
            effectView16, effectView17, effectView18, effectView19, effectView20, effectView21, effectView22;
    SeekBar valueSeekBar;
    RelativeLayout effectLayout;
    RecyclerView frameList;


    /**
     * Created on the first save by showSavingDialog and reused on later saves.
     */
    ProgressDialog savingDialog;

    /**
     * Receives a drawable resource id from the sticker picker; onActivityResult filters out id 0
     * before calling.
     */
    private void addSticker(int id) {
        stickerView.reset();
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        Drawable drawable = ContextCompat.getDrawable(this, id);
        stickerView.addSticker(new DrawableSticker(drawable));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick brings a result other than RESULT_OK or null data and is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // handle result of pick image chooser
            cropImage(data.getData());
        } else if (requestCode == CropImageUtils.REQUEST_CROP) {
            handleCropResult(resultCode, data);
        }
        // The sticker and text checks are separate ifs from the pick/crop chain; here only a
        // sticker id of 0, the default when the extra is missing, stops an add.
        if (requestCode == 123 && data != null) {
            int sticker_id = data.getIntExtra("extra_sticker_id", 0);
            if (sticker_id != 0) {
                addSticker(sticker_id);
            }
        }

        if (requestCode == 3 && resultCode == RESULT_OK && data != null) {

            // text and textColor go into fields because textAdd reads them there instead of taking
            // parameters; a missing color extra reads as 0.
            Bundle bundle = data.getExtras();
            assert bundle != null;
            text = bundle.getString("pass");
            textColor = bundle.getInt("color");
            String fontpath = bundle.getString("fonts");
            // Without a font path the bundled asset font is used, so createFromAsset always gets a
            // path.
            if (fontpath == null) {
                fontpath = "fonts/fontstar7.ttf";
            }
            fontTypeface = Typeface.createFromAsset(getAssets(), fontpath);

            // The TextStickerView only carries the text; textAdd ignores its view argument and
            // builds a TextSticker from the fields.
            TextStickerView textStickerView = new TextStickerView(this);
            textStickerView.setText(text);
            textAdd(textStickerView);


        }


    }

    int textColor;
    String text;
    Typeface fontTypeface;


    /**
     * Reads text, textColor and fontTypeface as left by onActivityResult, then adds the centred
     * text sticker to stickerView.
     */
    public void textAdd(View view) {
        TextSticker textSticker = new TextSticker(this);
        textSticker.setText(text);
        if (textColor == 0) {
            textSticker.setTextColor(0);
        } else {
            textSticker.setTextColor(textColor);
        }
        // The typeface is set only when one was loaded; otherwise TextSticker keeps its own.
        if (fontTypeface != null) {
            textSticker.setTypeface(fontTypeface);
        }
        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        textSticker.resizeText();
        stickerView.addSticker(textSticker);
    }


    /**
     * Start crop image activity for the given image.
     */
    private void cropImage(Uri imageUri) {

        // Every crop writes to the same cache file named "cropped", and the result comes back to
        // onActivityResult under CropImageUtils.REQUEST_CROP.
        CropImageUtils.create(imageUri, Uri.fromFile(new File(getCacheDir(), "cropped"))).configure().start(SelectedFrameActivity.this);

    }

    /**
     * Handle crop result
     */
    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // Clearing the drawable first also clears the view's remembered Uri; otherwise the
            // unchanged output Uri of a second crop would be skipped by setImageURI and the old
            // picture would stay.
            croppedImage.setImageDrawable(null);
            croppedImage.setImageURI(CropImageUtils.getOutput(result));
            // The none effect is applied so a new picture starts in the same state as tapping the
            // none thumbnail.
            EffectFilters.applyNone(croppedImage);
        } else if (resultCode == CropImageUtils.RESULT_ERROR) {
            Toast.makeText(SelectedFrameActivity.this, CropImageUtils.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private Bitmap flipBitmap(Bitmap source) {
        Matrix matrix = new Matrix();
        // preScale(-1, 1) mirrors horizontally; createBitmap with this matrix returns a new bitmap
        // of the same size, with filtering on.
        matrix.preScale(-1f, 1f);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }


    /**
     * matrix is the live image transform; savedMatrix is its copy at gesture start, and each MOVE
     * rebuilds from that copy so changes do not pile up event by event.
     */
    final Matrix matrix = new Matrix();
    final Matrix savedMatrix = new Matrix();

    // 0 = none, 1 = drag, 2 = zoom
    int touchMode = 0;

    // remember some things for zooming
    final PointF startPoint = new PointF();
    /**
     * Centre between the two fingers at the second finger down, used as the fixed point of the
     * zoom.
     */
    final PointF midPoint = new PointF();
    /**
     * Finger distance at the second finger down; each pinch scale is measured against it.
     */
    float oldDist = 1f;

    public final View.OnTouchListener imageTouchListener = new View.OnTouchListener() {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            // Every touch on the picture clears the sticker selection and hides the effect and
            // frame panels.
            stickerView.clearSelection();
            effectLayout.setVisibility(View.GONE);
            frameList.setVisibility(View.GONE);
            croppedImage = (ImageView) v;
            // MATRIX scale type is required for setImageMatrix below to have any effect.
            croppedImage.setScaleType(ImageView.ScaleType.MATRIX);

            logEvent(event);

            // handle touch events here
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Drag start: MOVE translates by the offset from startPoint, e.g. a finger
                    // going from (100,100) to (130,90) shifts the picture by (30,-10).
                    savedMatrix.set(matrix);
                    startPoint.set(event.getX(), event.getY());
                    touchMode = 1;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = spacing(event);
                    // Fingers closer than 5 pixels do not start a zoom, which also keeps oldDist
                    // away from near zero when MOVE divides by it.
                    if (oldDist > 5f) {
                        savedMatrix.set(matrix);
                        midPoint(midPoint, event);
                        touchMode = 2;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any finger ends the gesture; the remaining finger does nothing until
                    // a new DOWN or a second finger starts another one.
                    touchMode = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        matrix.set(savedMatrix);
                        matrix.postTranslate(event.getX() - startPoint.x,
                                event.getY() - startPoint.y);
                    } else if (touchMode == 2) {
                        float newDist = spacing(event);

                        if (newDist > 5f) {
                            matrix.set(savedMatrix);
                            // Fingers 100 px apart spreading to 150 px give scale 1.5, applied to
                            // savedMatrix around the starting midpoint.
                            float scale = (newDist / oldDist);
                            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                    }
                    break;
            }

            // Returning true consumes the event, so the view keeps receiving MOVE and UP after
            // DOWN.
            croppedImage.setImageMatrix(matrix);
            return true;
        }
    };

    private float spacing(MotionEvent event) {
        // Distance between pointers 0 and 1, e.g. (0,0) and (30,40) give 50; it is only called
        // while a second pointer is down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void midPoint(PointF point, MotionEvent event) {
        // Averages the two pointers into the given point rather than returning a new one.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Dump touch event to log
     */
    private void logEvent(MotionEvent event) {
        String[] names = {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};
        StringBuilder sb = new StringBuilder();
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        // The masked action code indexes names, e.g. code 5 gives POINTER_DOWN.
        sb.append("event ACTION_").append(names[actionCode]);
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP) {
            // Shifting the raw action by ACTION_POINTER_INDEX_SHIFT gives the index of the pointer
            // that went down or up.
            sb.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            sb.append(")");
        }
        sb.append("[");
        for (int i = 0; i < event.getPointerCount(); i++) {
            sb.append("#").append(i);
            sb.append("(pid ").append(event.getPointerId(i));
            sb.append(")=").append((int) event.getX(i));
            sb.append(",").append((int) event.getY(i));
            if (i + 1 < event.getPointerCount())
                sb.append(";");
        }
        sb.append("]");
        Log.d("Touch Events ---------", sb.toString());
    }

    public void setText(View view) {
        // Opens TextActivity under request code 3 once a picture exists; its result adds a text
        // sticker in onActivityResult.
        if (croppedImage.getDrawable() == null) {
            Toast.makeText(SelectedFrameActivity.this, "Please Select image", Toast.LENGTH_LONG).show();
        } else {
            effectLayout.setVisibility(View.GONE);
            seekBarLayout.setVisibility(View.GONE);
            frameList.setVisibility(View.GONE);
            stickerView.clearSelection();
            Intent intent = new Intent(SelectedFrameActivity.this, TextActivity.class);
            startActivityForResult(intent, 3);
        }
    }


    @Override
    public void onClick(View v) {
        // Each case applies to croppedImage the same EffectFilters call that the effect button ran
        // on the matching thumbnail.
        switch (v.getId()) {
            case R.id.effectnone:
                EffectFilters.applyNone(croppedImage);
                break;
            case R.id.effect1:
                EffectFilters.applyEffect1(croppedImage);
                break;
            case R.id.effect2:
                EffectFilters.applyEffect2(croppedImage);
                break;
            case R.id.effect3:
                EffectFilters.applyEffect3(croppedImage);
                break;
            case R.id.effect4:
                EffectFilters.applyEffect4(croppedImage);
                break;
            case R.id.effect5:
                EffectFilters.applyEffect5(croppedImage);
                break;
            case R.id.effect6:
                EffectFilters.applyEffect6(croppedImage);
                break;
            case R.id.effect7:
                EffectFilters.applyEffect7(croppedImage);
                break;
            case R.id.effect8:
                EffectFilters.applyEffect8(croppedImage);
                break;
            case R.id.effect9:
                EffectFilters.applyEffect9(croppedImage);
                break;
            case R.id.effect10:
                EffectFilters.applyEffect10(croppedImage);
                break;
            case R.id.effect11:
                EffectFilters.applyEffect11(croppedImage);
                break;
            case R.id.effect12:
                EffectFilters.applyEffect12(croppedImage);
                break;
            case R.id.effect13:
                EffectFilters.applyEffect13(croppedImage);
                break;
            case R.id.effect14:
                EffectFilters.applyEffect14(croppedImage);
                break;
            case R.id.effect15:
                EffectFilters.applyEffect15(croppedImage);
                break;
            case R.id.effect16:
                EffectFilters.applyEffect16(croppedImage);
                break;
            case R.id.effect17:
                EffectFilters.applyEffect17(croppedImage);
                break;
            case R.id.effect18:
                EffectFilters.applyEffect18(croppedImage);
                break;
            case R.id.effect19:
                EffectFilters.applyEffect19(croppedImage);
                break;
            case R.id.effect20:
                EffectFilters.applyEffect20(croppedImage);
                break;
            case R.id.effect21:
                EffectFilters.applyEffect21(croppedImage);
                break;
            case R.id.effect22:
                EffectFilters.applyEffect22(croppedImage);
                break;
        }
    }

    private void showSavingDialog() {

        // One non-cancelable dialog is kept in savingDialog so the delayed share step can dismiss
        // it through hideSavingDialog.
        if (savingDialog == null) {
            savingDialog = new ProgressDialog(this);
            savingDialog.setTitle("Saving Image");
            savingDialog.setMessage("Please wait...");
            savingDialog.setIndeterminate(false);
            savingDialog.setCancelable(false);
        }
        savingDialog.show();
    }

    private void hideSavingDialog() {

        // Checking null and isShowing lets this run even when the dialog was never created or is
        // already closed.
        if (null != savingDialog && savingDialog.isShowing()) {
            savingDialog.dismiss();
        }
    }

}
