/*
 * Lets the user type a caption, choose a font and a colour for it, and return all three to the
 * screen that launched it. Typed text is copied into a preview label on every change. The font
 * button reveals a grid whose taps load a typeface from assets. The colour button opens a picker
 * dialog that tints the preview. These listeners share state through instance fields, and the done
 * button reads whatever they last stored and packs it into the result Intent. Close finishes
 * without setting any result.
 */
package solvaren.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import navaratriphotoframe2018.navaratriphotoeditor2018.navaratri2018.R;

import solvaren.adapter.FontAdapter;

/**
 * Activity whose fields are written by the UI listeners set up in onCreate and read back by the
 * done handler. No state is saved across recreation, so a rebuilt activity starts with no font and
 * the default colour.
 */
public class TextActivity extends AppCompatActivity {
    /**
     * Label that mirrors the edit field and shows the chosen typeface and colour; the done handler
     * takes the returned text from here, not from the edit field.
     */
    TextView previewText;
    ImageView fontButton;
    ImageView colorButton;
    ImageView doneButton;
    ImageView closeButton;
    /**
     * Opaque white as an ARGB int; this is the colour returned when no colour is ever selected in
     * the picker.
     */
    private final int defaultColor = 0xFFFFFFFF;
    /**
     * Refreshed at startup, on each colour selection and when done is tapped; only the done
     * handler's own refresh decides whether a result is sent.
     */
    private String currentText = "";
    GridView gridView;
    /**
     * Asset path of the last tapped font, null until a grid item is tapped, so a result sent with
     * no font choice carries null under the "fonts" key.
     */
    String selectedFont;
    /**
     * Receives the previous value of selectedFont at the start of each grid tap, before the new
     * choice overwrites it.
     */
    String previousFont;
    /**
     * Colour sent back under the "color" key; it starts at defaultColor and changes only when the
     * picker reports a selection.
     */
    int color = defaultColor;

    /**
     * Asset-relative font paths whose index equals the grid position, so position 0 maps to
     * fontstar1 and position 29 to fontstar30. The names must match the stored asset files
     * exactly, including the upper-case extensions. There are 30 entries, and the switch below has
     * one case per entry.
     */
    public static final String[] fontPaths = { "fonts/fontstar1.ttf",
            "fonts/fontstar2.ttf", "fonts/fontstar3.TTF",
            "fonts/fontstar4.ttf", "fonts/fontstar5.ttf", "fonts/fontstar6.ttf",
            "fonts/fontstar7.ttf", "fonts/fontstar8.ttf", "fonts/fontstar9.TTF",
            "fonts/fontstar10.ttf", "fonts/fontstar11.ttf",
            "fonts/fontstar12.ttf", "fonts/fontstar13.ttf",
            "fonts/fontstar14.TTF", "fonts/fontstar15.ttf",
            "fonts/fontstar16.ttf", "fonts/fontstar17.ttf",
            "fonts/fontstar18.TTF", "fonts/fontstar19.ttf",
            "fonts/fontstar20.TTF", "fonts/fontstar21.TTF",
            "fonts/fontstar22.ttf", "fonts/fontstar23.ttf",
            "fonts/fontstar24.ttf", "fonts/fontstar25.ttf",
            "fonts/fontstar26.ttf", "fonts/fontstar27.TTF",
            "fonts/fontstar28.ttf", "fonts/fontstar29.ttf",
            "fonts/fontstar30.TTF", };

    /**
     * Binds the views, then attaches listeners in order. The grid gets two item-click listeners,
     * and because an AdapterView keeps only one, the later font-selection listener is the one that
     * runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        final EditText editText = findViewById(R.id.text_edit);
        previewText = findViewById(R.id.text_layout);
        gridView = findViewById(R.id.gridview);
        fontButton = findViewById(R.id.font_style);
        colorButton = findViewById(R.id.color_p);
        doneButton = findViewById(R.id.done);
        closeButton = findViewById(R.id.close);
        // Captures whatever text the edit field starts with before any listener is attached.
        currentText = editText.getText().toString();

        // onTextChanged receives the full new content, not just the edit, so the preview always
        // equals the field; for example, typing "i" after "H" sets the preview to "Hi". The other
        // two callbacks are left empty.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                previewText.setText(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The adapter is built with this activity as its context, and its item positions are the
        // indexes the font switch relies on.
        gridView.setAdapter(new FontAdapter(this));
        // replaced by the font selection listener set further below
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.putExtra("id", i);
                startActivity(intent);
            }
        });
        // The font button only makes the grid visible; nothing in this class hides it again after
        // a font is chosen.
        fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridView.setVisibility(View.VISIBLE);
            }
        });
        colorButton.setOnClickListener(new View.OnClickListener() {
            // The activity itself is captured as the context because the dialog builder needs an
            // Activity context to show a window.
            final Context context = TextActivity.this;

            // Each tap builds a new dialog that starts at white, not at the colour already stored,
            // so reopening the picker does not show the earlier pick. The flower wheel, density 12
            // and the hex edit field tinted holo blue only change how the library draws the
            // dialog.
            @Override
            public void onClick(View v) {
                // Of the listeners passed here, only the colour-selected one changes any state: it
                // stores the colour and tints the preview. The colour-changed one only logs, and
                // the "done" and "cancel" handlers do nothing.
                ColorPickerDialogBuilder.with(context)
                        .setTitle(R.string.color_dialog_title)
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int color) {
                                // Integer.toHexString prints the ARGB value as unsigned hex; for
                                // example, opaque red, which is -65536 as an int, logs as
                                // "0xffff0000".
                                Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(color));
                            }
                        })
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int color) {
                                // The qualifier is needed because the callback parameter is also
                                // called color and would otherwise hide the field.
                                TextActivity.this.color = color;
                                currentText = editText.getText().toString();
                                // Tints the preview at once, so the user sees the colour before
                                // tapping done.
                                previewText.setTextColor(color);

                            }
                        })
                        .setPositiveButton("done", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .showColorEdit(true)
                        .setColorEditTextColor(ContextCompat.getColor(TextActivity.this, android.R.color.holo_blue_bright))
                        .build()
                        .show();
            }


        });

        // Finishing without setResult leaves the caller with RESULT_CANCELED and no extras, so
        // nothing typed or picked is sent back.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the preview rather than the edit field; the text watcher keeps them the
                // same.
                currentText = previewText.getText().toString();
                // With empty text the user sees a long toast and the activity stays open, because
                // the next check also fails.
                if (currentText.isEmpty()) {
                    Toast.makeText(TextActivity.this, "Please Select Text", Toast.LENGTH_LONG).show();
                }

                // Holds for any non-empty text, so only a caption with at least one character
                // produces a result.
                if (!currentText.equals("") || !currentText.isEmpty()) {
                    // Reuses the Intent that started this activity, so any extras the caller
                    // supplied come back alongside the three added here.
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    // Keys read by the caller: "pass" holds the text, "color" an ARGB int, and
                    // "fonts" an asset path or null.
                    bundle.putString("pass", previewText.getText().toString());
                    bundle.putInt("color", color);
                    bundle.putString("fonts", selectedFont);
                    intent.putExtras(bundle);
                    // The result must be set before finish so that it is delivered to the
                    // launching activity.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Font-selection listener that replaces the earlier one. Each tap records the old font,
        // loads the tapped typeface and applies it to the preview.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The old value is saved before the switch, even when the position matches no
                // case.
                previousFont = selectedFont;

                // Each case creates a new Typeface from assets on every tap, with no caching. A
                // position outside 0 to 29 matches no case and leaves the typeface and
                // selectedFont unchanged; for example, position 3 loads "fonts/fontstar4.ttf".
                switch (i) {
                    case 0: {
                        // Typeface.createFromAsset throws a RuntimeException if the asset is
                        // missing, so each path in fontPaths must name a file that exists under
                        // assets.
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[0]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[0];
                        break;
                    }
                    case 1: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[1]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[1];
                        break;
                    }
                    case 2: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[2]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[2];
                        break;
                    }
                    case 3: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[3]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[3];
                        break;
                    }
                    case 4: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[4]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[4];
                        break;
                    }
                    case 5: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[5]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[5];
                        break;
                    }
                    case 6: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[6]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[6];
                        break;
                    }
                    case 7: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[7]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[7];
                        break;
                    }
                    case 8: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[8]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[8];
                        break;
                    }
                    case 9: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[9]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[9];
                        break;
                    }
                    case 10: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[10]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[10];
                        break;
                    }
                    case 11: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[11]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[11];
                        break;
                    }
                    case 12: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[12]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[12];
                        break;
                    }
                    case 13: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[13]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[13];
                        break;
                    }

                    case 14: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[14]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[14];
                        break;
                    }

                    case 15: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[15]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[15];
                        break;
                    }

                    case 16: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[16]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[16];
                        break;
                    }

                    case 17: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[17]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[17];
                        break;
                    }

                    case 18: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[18]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[18];
                        break;
                    }

                    case 19: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[19]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[19];
                        break;
                    }

                    case 20: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[20]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[20];
                        break;
                    }

                    case 21: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[21]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[21];
                        break;
                    }

                    case 22: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[22]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[22];
                        break;
                    }

                    case 23: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[23]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[23];
                        break;
                    }

                    case 24: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[24]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[24];
                        break;
                    }

                    case 25: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[25]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[25];
                        break;
                    }

                    case 26: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[26]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[26];
                        break;
                    }

                    case 27: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[27]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[27];
                        break;
                    }

                    case 28: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[28]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[28];
                        break;
                    }

                    // Last case, for the thirtieth entry; a font added to fontPaths also needs a
                    // case here, or tapping it will change nothing.
                    case 29: {
                        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[29]);
                        previewText.setTypeface(typeface);
                        selectedFont = fontPaths[29];
                        break;
                    }

                }
            }
        });

    }
}
