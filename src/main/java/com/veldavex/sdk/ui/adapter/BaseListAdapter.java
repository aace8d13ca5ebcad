/*
 * Keeps two lists: allItems, the full set given to setItems, and items, what the list shows. The
 * filter searches allItems and publishes its matches into items, so each new constraint starts
 * from the full set. Subclasses supply the rows.
 */
package com.veldavex.sdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Filter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list's items. The filter keeps the items whose text (toString) contains the
 * constraint, ignoring case; an empty constraint shows them all.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private List<T> allItems = new ArrayList<>();
    private List<T> items = allItems;

    public BaseListAdapter(Context context) {
        // The rows' images load through ImageLoader, which throws until it is inited.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public void setItems(List<T> items) {
        // Both lists take the given list, so any filter in force is dropped.
        this.allItems = items;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    public View findViewById(View view, int id) {
        return view.findViewById(id);
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<T> found = new ArrayList<>();
                // A null constraint becomes "", which every text contains, so all items pass;
                // "SUR" is lowered to "sur" and matches "My Survey".
                String text = constraint == null ? "" : constraint.toString().toLowerCase();
                for (T item : allItems) {
                    // String.valueOf turns a null item into "null" instead of throwing.
                    if (String.valueOf(item).toLowerCase().contains(text)) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only items changes; allItems stays whole for the next filter.
                items = (List<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
