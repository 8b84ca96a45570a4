// Stand-in for the colour picker dialog library's colour-changed listener.
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
