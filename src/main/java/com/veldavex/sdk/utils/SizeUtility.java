/*
 * Converts dp to whole device pixels by the screen density, dropping any fraction: 3dp at density
 * 1.5 is 4.5, giving 4.
 */
package com.veldavex.sdk.utils;

import android.content.Context;
import android.util.TypedValue;

public class SizeUtility {

    public static int dipToPixels(Context context, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
