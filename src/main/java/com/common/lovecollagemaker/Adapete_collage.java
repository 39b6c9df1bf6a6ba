/*
 * Shows a template strip from an array of drawable resource ids. A list-style view such as
 * HorizontalListView asks getCount for the number of items and getView for each square image.
 */
package com.common.lovecollagemaker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The thumbnails of the collage screen's template strip, one per template.
 */
public class Adapete_collage extends BaseAdapter {

    private final Context context;
    private final int[] thumbnails;

    public Adapete_collage(Context context, int[] thumbnails) {
        this.context = context;
        this.thumbnails = thumbnails;
    }

    @Override
    public int getCount() {
        return thumbnails.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the resource id itself, boxed as an Integer.
        return thumbnails[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only an ImageView is reused as convertView. HorizontalListView passes null, so there
        // each call builds a new view.
        ImageView thumbnail = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Size and padding come from dimension resources and are set on every call, so a reused
        // view gets them as well.
        int size = context.getResources().getDimensionPixelSize(R.dimen.thumb_size);
        thumbnail.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
        thumbnail.setPadding(padding, padding, padding, padding);
        thumbnail.setImageResource(thumbnails[position]);
        return thumbnail;
    }
}
