// Stand-in for the colour picker dialog library's colour-changed listener, under the name the app's
// code uses.
package com.c.a;

public interface d {
    void a(int color);
}
