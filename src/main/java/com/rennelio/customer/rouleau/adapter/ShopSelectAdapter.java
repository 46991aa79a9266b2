/*
 * Backs a list of shops with a checkbox-style selection, kept in a SparseBooleanArray keyed by row
 * index. Each row shows the shop name and marks its icon selected from that array. toggleItem,
 * setAllChecked and getCheckedShops read or write the array, and the two setters redraw the list.
 */
package com.rennelio.customer.rouleau.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

public class ShopSelectAdapter extends BaseAdapter{

    Context context;
    List<ShopInfo> shops;
    SparseBooleanArray checkedStates;

    public ShopSelectAdapter(Context context, List<ShopInfo> shops) {
        this.context = context;
        this.shops = shops;
        // Every index from 0 to n-1 gets an explicit false entry. The loops below walk keys by
        // counting up to size(), which matches the rows only because the keys are exactly these
        // contiguous indices.
        checkedStates = new SparseBooleanArray(shops.size());
        for (int i=0; i<shops.size(); i++){
            checkedStates.put(i, false);
        }
    }

    public void toggleItem(int position) {
        checkedStates.put(position, !checkedStates.get(position));
        notifyDataSetChanged();
    }

    /**
     * Returns false at the first unchecked row; with no shops the loop never runs and the result
     * is true.
     */
    public boolean isAllChecked() {
        boolean isAllChecked = false;
        for (int i=0; i<checkedStates.size(); i++) {
            if (!checkedStates.get(i)) {
                return isAllChecked;
            }
        }
        isAllChecked = true;
        return isAllChecked;
    }

    public void setAllChecked(boolean isAllChecked) {
        for (int i=0; i<checkedStates.size(); i++) {
            checkedStates.put(i, isAllChecked);
        }
        notifyDataSetChanged();
    }

    /**
     * Shops come back in list order; for example, with rows 0 and 2 checked the result holds
     * shops.get(0) and then shops.get(2).
     */
    public List<ShopInfo> getCheckedShops() {
        List<ShopInfo> checkedShops = new ArrayList<>();
        for (int i=0; i<checkedStates.size(); i++) {
            if (checkedStates.get(i)) {
                checkedShops.add(shops.get(i));
            }
        }
        return checkedShops;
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
        ShopHolder holder = null;
        // Child views are looked up once per inflated row and cached in the tag, so recycled rows
        // reuse them.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listview_shop_maket_item, null);
            holder = new ShopHolder();
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.imv_select);
            holder.shopNameView = (TextView) convertView.findViewById(R.id.txt_shop_name);
            convertView.setTag(holder);
        } else {
            holder = (ShopHolder) convertView.getTag();
        }
        holder.shopNameView.setText(shops.get(position).getShopName());
        // selected is set on both branches, so a recycled icon never keeps a previous row's state.
        if (checkedStates.get(position)) {
            holder.selectIcon.setSelected(true);
        } else {
            holder.selectIcon.setSelected(false);
        }
        return convertView;
    }

    class ShopHolder{
        ImageView selectIcon;
        TextView shopNameView;
    }
}
