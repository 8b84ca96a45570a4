// Stand-in for the colour picker dialog library's positive-button listener: it gets the chosen
// colour and all the colours offered.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
