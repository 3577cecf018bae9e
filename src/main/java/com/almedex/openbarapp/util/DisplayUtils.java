/*
 * Converts density-independent pixels to screen pixels in two ways: against a given context's
 * display, or against the system display.
 */
package com.almedex.openbarapp.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp to pixel conversions.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * Pixels for dp on the context's display, e.g. 15 dp is 45 px at xxhdpi.
     */
    public static float convertDpToPixel(float dp, Context context) {
        // densityDpi / 160 is the scale factor. Float division keeps fractional scales, e.g. 1.5
        // at 240 dpi, so 10 dp becomes 15 px.
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Pixels for dp on the system display, rounded; needs no context.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
