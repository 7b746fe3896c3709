/*
 * Defines shared color constants: selection indices from 0 to 4 with -1 for none, and packed ARGB
 * color values built by android.graphics.Color.argb.
 */
package com.sollerel.librarymanager.color.var;

import android.graphics.Color;

public class ColorVar {
    /**
     * Minus one marks no selection, outside the 0 to 4 range of the selection indices.
     */
    public static final int NO_COLOR = -1;
    public static final int CYAN_COLOR_SELECTION = 0;
    public static final int GREEN_COLOR_SELECTION = 1;
    public static final int ORANGE_COLOR_SELECTION = 2;
    public static final int RED_COLOR_SELECTION = 3;
    public static final int BLUE_COLOR_SELECTION = 4;

    public static final int CYAN_COLOR = Color.argb(255, 36, 255, 252);
    public static final int GREEN_COLOR = Color.argb(255, 96, 189, 33);
    public static final int ORANGE_COLOR = Color.argb(255, 255, 132, 0);
    public static final int RED_COLOR = Color.argb(255, 255, 36, 36);
    public static final int BLUE_COLOR = Color.argb(255, 0, 168, 255);
    public static final int WHITE_COLOR = Color.argb(255, 255, 255, 254);
    public static final int INVALID_USER_INPUT_RED_COLOR = Color.argb(255, 247, 57, 79);

    /**
     * Alpha 100 of 255 makes these roughly 39% opaque versions of the cyan, white and red above.
     */
    public static final int CYAN_HALF_COLOR = Color.argb(100, 36, 255, 252);
    public static final int WHITE_HALF_COLOR = Color.argb(100, 255, 255, 254);
    public static final int RED_HALF_COLOR = Color.argb(100, 255, 36, 36);


}
