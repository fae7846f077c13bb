/*
 * Static copies of the display density and pixel size, filled in by init; until init runs, density
 * reads 1 and both sizes read 0.
 */
package com.cmcc.wificity.guahao.view;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's metrics, taken once at start. */
public final class ViewHelper {
    public static float density = 1f;
    public static int screenWidth;
    public static int screenHeight;

    private ViewHelper() {
    }

    /**
     * Reads the metrics at the moment of the call, so a later rotation leaves the stored width and
     * height unchanged.
     */
    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
