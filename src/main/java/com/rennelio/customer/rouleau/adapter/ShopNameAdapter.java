/*
 * Shows one text row per ShopInfo using its getShopName value, with rows inflated from the
 * item_shops_name layout. A ViewHolder kept in each row's tag keeps the name TextView, so recycled
 * rows skip the lookup and only get new text.
 */
package com.rennelio.customer.rouleau.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer_df.R;

import java.util.List;

public class ShopNameAdapter extends BaseAdapter{
    static class ViewHolder {
        TextView nameView;
    }

    /**
     * Holds the caller's list reference, not a copy, so the caller's changes appear after
     * notifyDataSetChanged.
     */
    List<ShopInfo> shops;


    public ShopNameAdapter(List<ShopInfo> _shops){
        shops = _shops;
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int i) {
        return shops.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift when shops are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Filled in both branches below: built for a new row, or read back from the tag of a
        // recycled one.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_shops_name, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.txt_shop_name);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ShopInfo item = shops.get(position);
        // Recycled rows always have their text replaced, so no stale name carries over from the
        // row's previous shop.
        viewHolder.nameView.setText(item.getShopName());

        return convertView;
    }
}
