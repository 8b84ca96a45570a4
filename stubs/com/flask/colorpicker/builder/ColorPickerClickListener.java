// Stand-in for the colour picker dialog library's positive-button listener, under the name the app's
// code uses: it gets the chosen colour and all the colours offered.
package com.c.a.a;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
