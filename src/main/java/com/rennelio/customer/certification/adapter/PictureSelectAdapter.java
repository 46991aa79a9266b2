/*
 * Grid adapter that loads the path of each MediaStoreData into an ImageView cell via Glide and
 * reuses recycled cells.
 */
package com.rennelio.customer.certification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennelio.customer.certification.bean.MediaStoreData;
import com.rennelio.customer_df.R;

import java.util.List;

/** Grid of the device's images. */
public class PictureSelectAdapter extends BaseAdapter {
    private Context context;
    private List<MediaStoreData> images;

    public PictureSelectAdapter(Context context, List<MediaStoreData> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing instead of failing.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout's root must be an ImageView, because the whole cell is cast to one below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_picture_select, parent, false);
        }
        // Glide also loads into recycled cells, replacing the image they showed before.
        Glide.with(context).load(images.get(position).path).into((ImageView) convertView);
        return convertView;
    }
}
