/*
 * Multi-select list of shops: each row shows a shop name and a check image whose selected state
 * follows whether that row's position is in the selection set. The selection is stored by
 * position, not by shop, so it only stays correct while the shops list keeps its order and length.
 * getSelectedShops turns the positions back into shops in list order.
 */
package com.rennelio.customer.rouleau.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 活动门店多选列表：每行门店名与勾选图
 */
public class ShopListAdapter extends BaseAdapter {
    private List<ShopInfo> shops;
    /**
     * Holds the positions of selected rows, each between 0 and shops.size() - 1.
     */
    private Set<Integer> selected = new HashSet<>();

    public ShopListAdapter(List<ShopInfo> shops) {
        this.shops = shops == null ? new ArrayList<ShopInfo>() : shops;
    }

    public void setAllSelected(boolean allSelected) {
        // Clearing first makes false empty the selection and true select every position from 0 up.
        selected.clear();
        if (allSelected) {
            for (int i = 0; i < shops.size(); i++) {
                selected.add(i);
            }
        }
        notifyDataSetChanged();
    }

    public void toggleItem(int position) {
        // remove returns false when the position was not selected, so one call flips it: an absent
        // position is added, a present one is removed.
        if (!selected.remove(position)) {
            selected.add(position);
        }
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // Compares counts only; an empty shop list with no selection counts as all selected. For
        // example, 3 shops with {0, 2} selected gives false.
        return selected.size() == shops.size();
    }

    /** 选中的门店，按列表顺序 */
    public List<ShopInfo> getSelectedShops() {
        List<ShopInfo> result = new ArrayList<>();
        for (int i = 0; i < shops.size(); i++) {
            // Walking the list rather than the set keeps list order; for example, selection {2, 0}
            // over shops A, B, C gives [A, C].
            if (selected.contains(i)) {
                result.add(shops.get(i));
            }
        }
        return result;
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
            convertView = View.inflate(parent.getContext(), R.layout.group_shop_list, null);
        }
        ((TextView) convertView.findViewById(R.id.textview2)).setText(shops.get(position).getShopName());
        ((ImageView) convertView.findViewById(R.id.iv_yesorno)).setSelected(selected.contains(position));
        // The check image's selected state lets a selector drawable show it as checked or
        // unchecked.
        return convertView;
    }
}
