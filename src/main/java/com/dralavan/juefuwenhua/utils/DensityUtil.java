package com.dralavan.juefuwenhua.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    /** dp to px, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** The same conversion under the other name some screens use. */
    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }
}
