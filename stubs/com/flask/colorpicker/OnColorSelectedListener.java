// Stand-in for the colour picker dialog library's colour-selected listener, under the name the app's
// code uses.
package com.c.a;

public interface e {
    void a(int color);
}
