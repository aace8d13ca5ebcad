/*
 * Binds a list of Survey items to rows that show the name and description as HTML, the payout with
 * the currency name set through setCurrencyName, and an icon loaded by Universal Image Loader.
 * getView reuses rows through a tagged ViewHolder and rebinds every field and the click handler on
 * each call. Taps go to the OnSurveyClickListener given to the constructor.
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
import com.veldavex.sdk.model.Survey;
import com.veldavex.sdk.utils.displayer.FadeInRoundedBitmapDisplayer;

import java.text.DecimalFormat;

public class SurveyWallAdapter extends BaseListAdapter<Survey> implements Filterable {
    private OnSurveyClickListener onSurveyClickListener;
    private String currencyName;
    private DecimalFormat df;
    private Context context;

    /**
     * Row child views are found once and stored on the row with setTag for reuse.
     */
    private static class ViewHolder {
        private TextView name;
        private TextView description;
        private TextView amount;
        private TextView currencyName;
        private ImageViewAware imageView;
    }

    public interface OnSurveyClickListener {
        void onSurveyClick(Survey item);
    }

    private DisplayImageOptions options;

    public SurveyWallAdapter(Context context, OnSurveyClickListener listener) {
        super(context);
        this.onSurveyClickListener = listener;
        // Starts empty, so rows show no currency until setCurrencyName is called. The value is
        // read on each getView, so a change appears after the next rebind, such as after
        // notifyDataSetChanged.
        this.currencyName = "";
        this.df = new DecimalFormat("#.##");
        this.context = context;

        int IMG_FADE_IN_DURATION = 200;

        // Icons are cached in memory and on disk, follow EXIF orientation, and decode as RGB_565
        // with no scaling. They fade in over 200 with corners taken from ot_img_rounded_in_pixels,
        // truncated to int. Resetting the view before loading stops a recycled row from briefly
        // showing another survey's icon.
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
        // Positions serve as item ids, so an id points at a different survey after the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Survey survey = getItem(position);

        ViewHolder holder;
        String text;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.ot_item_offer, parent, false);

            holder = new ViewHolder();
            holder.name = (TextView) findViewById(convertView, R.id.name);
            holder.description = (TextView) findViewById(convertView, R.id.description);
            holder.amount = (TextView) findViewById(convertView, R.id.amount);
            holder.currencyName = (TextView) findViewById(convertView, R.id.currency_name);

            holder.imageView = new ImageViewAware((ImageView) convertView.findViewById(R.id.image), false);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        text = survey.getOfferName();

        holder.name.setText(TextUtils.isEmpty(text) ? "" : Html.fromHtml(text));

        text = survey.getOfferDesc();
        holder.description.setText(TextUtils.isEmpty(text) ? "" : Html.fromHtml(text));

        holder.amount.setText(survey.getPayout());
        // A null or empty currency name is shown as an empty string.
        holder.currencyName.setText(TextUtils.isEmpty(currencyName) ? "" : currencyName);

        // The listener is replaced on every bind, so a reused row reports the survey at its
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSurveyClickListener.onSurveyClick(survey);
            }
        });

        // Load image, decode it to Bitmap and display Bitmap in ImageView (or any other view
        //  which implements ImageAware interface)
        String imageUrl = null;
        try {
            // Trims the icon URL and replaces spaces with %20; for example "icons/x y.png "
            // becomes "icons/x%20y.png". A null URL throws, is caught, and imageUrl stays null for
            // displayImage.
            imageUrl = survey.getIconUrl().trim().replaceAll(" ", "%20");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageLoader.getInstance().displayImage(imageUrl, holder.imageView, options);

        return convertView;
    }
}
