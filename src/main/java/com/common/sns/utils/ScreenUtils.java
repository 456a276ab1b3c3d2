/*
 * Returns the display's size in pixels as {width, height}, read from the context's display
 * metrics.
 */
package com.common.sns.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
