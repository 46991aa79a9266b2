/*
 * Shows shop names in a single-choice list with a marker on the selected row. The selected index
 * starts at zero, is changed through setSelectedIndex, and is read back as a shop through
 * getSelectedShop.
 */
package com.rennelio.customer.rouleau.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer_df.R;

import java.util.List;

public class ShopListAdapter2 extends BaseAdapter {
    public Context context;
    /**
     * Index of the highlighted row; starts on the first shop.
     */
    public int selectedIndex = 0;

    public List<ShopInfo> shops;

    public ShopListAdapter2(Context context, List<ShopInfo> shops) {
        this.context = context;
        this.shops = shops;
    }

    /**
     * Needs a non-empty list and an index inside it, or get throws.
     */
    public ShopInfo getSelectedShop() {
        return shops.get(selectedIndex);
    }

    /**
     * Does not redraw; the caller must call notifyDataSetChanged for the marker to move.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.group_shop_list, null);
        }

        ImageView iv_yesorno = (ImageView) convertView.findViewById(R.id.iv_yesorno);
        TextView textview2 = (TextView) convertView.findViewById(R.id.textview2);
        ShopInfo shop = shops.get(position);
        textview2.setText(shop.getShopName());


        // Every row gets one of the two images, so a recycled row never keeps a stale marker.
        if (position == selectedIndex) {
            iv_yesorno.setImageResource(R.drawable.shop_list_red);
        } else {
            iv_yesorno.setImageResource(R.drawable.shop_list_sky);
        }


        return convertView;
    }

}
