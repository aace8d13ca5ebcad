/*
 * An image displayer that sets each loaded bitmap as a drawable with rounded corners and then
 * fades the target view in.
 */
package com.veldavex.sdk.utils.displayer;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows the image with rounded corners and fades it in.
 */
public class FadeInRoundedBitmapDisplayer implements BitmapDisplayer {
    private final int durationMillis;
    private final int cornerRadius;

    public FadeInRoundedBitmapDisplayer(int durationMillis, int cornerRadius) {
        this.durationMillis = durationMillis;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // The corners are rounded by cornerRadius pixels; the last argument is the drawable's
        // margin, here none.
        imageAware.setImageDrawable(new RoundedBitmapDisplayer.RoundedDrawable(bitmap, cornerRadius, 0));
        // The fade runs on the view wrapped by imageAware, after its drawable is in place.
        FadeInBitmapDisplayer.animate(imageAware.getWrappedView(), durationMillis);
    }
}
