// Stand-in for the colour picker dialog library's colour wheel class. Only the wheel type enum is
// used; the stand-in draws swatches whatever the type.
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER
    }
}
