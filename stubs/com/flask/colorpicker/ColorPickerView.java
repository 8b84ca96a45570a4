// Stand-in for the colour picker dialog library's colour wheel class, under the name the app's code
// uses. Only the wheel type enum is used; the stand-in draws swatches whatever the type.
package com.c.a;

public class c_2 {
    public enum a_2 {
        FLOWER
    }
}
