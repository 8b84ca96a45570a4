// Stand-in for the colour picker dialog library's dialog builder, under the names the app's code
// uses. Instead of a colour wheel the dialog shows `density` swatches: the initial colour, then
// evenly spaced hues. A tap on a swatch chooses it and calls the change and select listeners; the
// positive button hands over the chosen colour and all swatches; a(true) shows the chosen colour's
// hex in the colour given to d(int).
package com.c.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c.a.c_2;
import com.c.a.d;
import com.c.a.e;

public class b_2 {
    private final Context context;
    private final AlertDialog.Builder builder;
    private int initialColor = Color.WHITE;
    private int density = 10;
    private d changeListener;
    private e selectListener;
    private boolean showHex;
    private int hexTextColor = Color.BLACK;
    private int selectedColor;
    private Integer[] colors;
    private TextView hexText;

    private b_2(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    public b_2 a(int title) {
        builder.setTitle(title);
        return this;
    }

    public b_2 b(int color) {
        initialColor = color;
        return this;
    }

    public b_2 a(c_2.a_2 wheelType) {
        return this;
    }

    public b_2 c(int density) {
        this.density = density;
        return this;
    }

    public b_2 a(d listener) {
        changeListener = listener;
        return this;
    }

    public b_2 a(e listener) {
        selectListener = listener;
        return this;
    }

    public b_2 a(String text, final a_2 listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.a(dialog, selectedColor, colors);
            }
        });
        return this;
    }

    public b_2 a(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public b_2 a(boolean showHex) {
        this.showHex = showHex;
        return this;
    }

    public b_2 d(int color) {
        hexTextColor = color;
        return this;
    }

    public AlertDialog a() {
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
            changeListener.a(color);
        }
        if (selectListener != null) {
            selectListener.a(color);
        }
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }
}
