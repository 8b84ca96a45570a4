// Stand-in for the colour picker dialog library's dialog builder. Instead of a colour wheel the
// dialog shows `density` swatches: the initial colour, then evenly spaced hues. A tap on a swatch
// chooses it and calls the change and select listeners; the positive button hands over the chosen
// colour and all swatches; showColorEdit(true) shows the chosen colour's hex in the colour given to
// setColorEditTextColor.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final Context context;
    private final AlertDialog.Builder builder;
    private int initialColor = Color.WHITE;
    private int density = 10;
    private OnColorChangedListener changeListener;
    private OnColorSelectedListener selectListener;
    private boolean showHex;
    private int hexTextColor = Color.BLACK;
    private int selectedColor;
    private Integer[] colors;
    private TextView hexText;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(int title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        initialColor = color;
        return this;
    }

    /**
     * The wheel type is ignored in this stub, whereas the library's builder applies it to the
     * wheel it draws.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener listener) {
        changeListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        selectListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, selectedColor, colors);
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean showHex) {
        this.showHex = showHex;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        hexTextColor = color;
        return this;
    }

    public AlertDialog build() {
        colors = new Integer[density];
        colors[0] = initialColor;
        for (int i = 1; i < density; i++) {
            colors[i] = Color.HSVToColor(new float[] {360f * (i - 1) / (density - 1), 1f, 1f});
        }
        selectedColor = initialColor;
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(size / 2, size / 2, size / 2, 0);
        // In this stub the hex is plain text, whereas the library's colour edit is a field where a
        // hex colour can be typed.
        hexText = new TextView(context);
        hexText.setTextColor(hexTextColor);
        hexText.setVisibility(showHex ? View.VISIBLE : View.GONE);
        root.addView(hexText);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(6);
        root.addView(grid);
        for (final Integer color : colors) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setContentDescription(hex(color));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(4, 4, 4, 4);
            grid.addView(swatch, params);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(color);
                }
            });
        }
        hexText.setText(hex(selectedColor));
        builder.setView(root);
        return builder.create();
    }

    private void choose(int color) {
        selectedColor = color;
        hexText.setText(hex(color));
        if (changeListener != null) {
            changeListener.onColorChanged(color);
        }
        if (selectListener != null) {
            selectListener.onColorSelected(color);
        }
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }
}
