/*
 * Backs a single-choice shop list: the constructor marks the row whose shop number equals the
 * current one, setSelected moves the mark and redraws, and getSelectedShop reads it back. Each row
 * shows the shop name and a red or sky-blue check image, depending on whether it is the selected
 * row.
 */
package com.rennelio.customer.mysetting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer_df.R;

import java.util.List;

/**
 * 店铺单选列表：初始选中当前店铺
 */
public class ShopListAdapter extends BaseAdapter {

    private Context context;
    private List<ShopInfo> shops;
    /**
     * -1 means no row is selected.
     */
    private int selected = -1;

    public ShopListAdapter(Context context, List<ShopInfo> shops, String curShopNum) {
        this.context = context;
        this.shops = shops;
        // Scans every shop without stopping, so with duplicate numbers the last match wins, and a
        // null curShopNum never matches. Example: numbers "1", "2" and current "2" give selected =
        // 1.
        for (int i = 0; i < shops.size(); i++) {
            if (shops.get(i).getShopNum() != null && shops.get(i).getShopNum().equals(curShopNum)) {
                selected = i;
            }
        }
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public ShopInfo getSelectedShop() {
        // An out-of-range index, including -1 or one past a shrunk list, gives null.
        return selected >= 0 && selected < shops.size() ? shops.get(selected) : null;
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_code_choose_shop, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.shop_name)).setText(shops.get(position).getShopName());
        ((ImageView) convertView.findViewById(R.id.shop_check)).setImageResource(
                position == selected ? R.drawable.shop_list_red : R.drawable.shop_list_sky);
        return convertView;
    }
}
