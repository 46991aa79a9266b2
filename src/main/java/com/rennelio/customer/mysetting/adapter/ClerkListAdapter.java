/*
 * Feeds a list view with one row per clerk, showing the clerk's name; rows are recycled through
 * convertView, and the adapter reads the list it was given directly, so that list must be
 * non-null.
 */
package com.rennelio.customer.mysetting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennelio.customer.domain.ClerksVO;
import com.rennelio.customer_df.R;

import java.util.List;

/**
 * 店员列表：每行显示店员姓名
 */
public class ClerkListAdapter extends BaseAdapter {
    private Context context;
    private List<ClerksVO.Clerks> clerks;

    public ClerkListAdapter(Context context, List<ClerksVO.Clerks> clerks) {
        this.context = context;
        this.clerks = clerks;
    }

    @Override
    public int getCount() {
        return clerks.size();
    }

    @Override
    public Object getItem(int position) {
        return clerks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled row is offered; the layout's root must be a
            // TextView, because the row itself is cast to one below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_clerk_list, parent, false);
        }
        ((TextView) convertView).setText(clerks.get(position).getName());
        return convertView;
    }
}
