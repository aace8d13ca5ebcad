/*
 * Binds a list of Offer items to rows that show the offer name and call-to-action as HTML text,
 * plus a rounded, fading-in image loaded by Universal Image Loader. getView recycles rows through
 * a tagged ViewHolder and rebinds the text, the click handling and the image on every call. Row
 * taps go to the OnOfferNClickListener given to the constructor.
 */
package com.veldavex.sdk.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavex.sdk.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.veldavex.sdk.model.Offer;
import com.veldavex.sdk.utils.displayer.FadeInRoundedBitmapDisplayer;

import java.text.DecimalFormat;

public class NonIncentWallAdapter extends BaseListAdapter<Offer> implements Filterable {
    private OnOfferNClickListener onOfferClickListener;
    private String currencyName;
    private DecimalFormat df;
    private Context context;

    /**
     * Caches a row's child views on the row via setTag, so recycled rows skip the lookups.
     */
    private static class ViewHolder {
        private TextView name;
        private TextView description;
        private TextView amount;
        private ImageViewAware imageView;
    }

    public interface OnOfferNClickListener {
        void onOfferClick(Offer item);
    }

    private DisplayImageOptions options;

    public NonIncentWallAdapter(Context context, OnOfferNClickListener listener) {
        super(context);
        this.onOfferClickListener = listener;
        this.currencyName = "";
        this.df = new DecimalFormat("#.##");
        this.context = context;

        int IMG_FADE_IN_DURATION = 200;

        // Images are cached in memory and on disk, follow EXIF orientation, and decode as RGB_565
        // without scaling. They are shown with a 200 fade-in and corners from
        // ot_img_rounded_in_pixels. Resetting the view first keeps a recycled row from showing its
        // previous image while the new one loads.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE)
                .displayer(new FadeInRoundedBitmapDisplayer(IMG_FADE_IN_DURATION,
                        (int) context.getResources().getDimension(R.dimen.ot_img_rounded_in_pixels)))
                .build();
    }

    public void setCurrencyName(String name) {
        this.currencyName = name;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are plain positions, so an id refers to a different offer once the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Offer offer = getItem(position);

        ViewHolder holder;
        String text;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.ot_item_offer_ni, parent, false);

            holder = new ViewHolder();
            holder.name = (TextView) findViewById(convertView, R.id.name);
            holder.description = (TextView) findViewById(convertView, R.id.description);
            holder.amount = (TextView) findViewById(convertView, R.id.amount);

            holder.imageView = new ImageViewAware((ImageView) convertView.findViewById(R.id.image), false);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        text = offer.getName();

        // Null or empty text becomes an empty string; anything else is parsed as HTML markup.
        holder.name.setText(TextUtils.isEmpty(text) ? "" : Html.fromHtml(text));

        text = offer.getCallToAction();
        holder.description.setText(TextUtils.isEmpty(text) ? "" : Html.fromHtml(text));

        // A new listener is set on every bind, so a recycled row reports the offer now at this
        // position, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOfferClickListener.onOfferClick(offer);
            }
        });

        // Load image, decode it to Bitmap and display Bitmap in ImageView (or any other view
        //  which implements ImageAware interface)
        String imageUrl = null;
        try {
            // Trims the URL, then turns spaces into %20; for example " img/a b.png" gives
            // "img/a%20b.png". A null URL throws here, is caught, and leaves imageUrl null for
            // displayImage.
            imageUrl = offer.getImageUrl().trim().replaceAll(" ", "%20");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageLoader.getInstance().displayImage(imageUrl, holder.imageView, options);

        return convertView;
    }
}
