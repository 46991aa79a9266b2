/*
 * Lists the shops a stored-value card is about to be opened for, one RecyclerView row per ShopInfo
 * showing shop name, card open time and card close time. The list is fixed at construction, and no
 * method replaces it or notifies changes.
 */
package com.rennelio.customer.rouleau.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer_df.R;

import java.util.List;

/**
 * 开通信息预览：要开通储值卡的店铺及其开通、到期日期
 */
public class ShopDetailAdapter extends RecyclerView.Adapter<ShopDetailAdapter.ShopHolder> {
    private Context context;
    private List<ShopInfo> shops;

    public ShopDetailAdapter(Context context, List<ShopInfo> shops) {
        this.context = context;
        // The list may be null; getItemCount then reports zero, so onBindViewHolder is never
        // called with it.
        this.shops = shops;
    }

    @Override
    public ShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout params in the row's root XML are not
        // applied.
        return new ShopHolder(View.inflate(context, R.layout.item_shop_detail, null));
    }

    @Override
    public void onBindViewHolder(ShopHolder holder, int position) {
        ShopInfo shop = shops.get(position);
        holder.nameView.setText(shop.getShopName());
        holder.openTimeView.setText(shop.getCardOpenTime());
        holder.closeTimeView.setText(shop.getCardCloseTime());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return shops == null ? 0 : shops.size();
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    class ShopHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView openTimeView;
        private TextView closeTimeView;

        ShopHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_shopname);
            openTimeView = (TextView) itemView.findViewById(R.id.tv_open_time);
            // The close-time view is found under the id close_tiem as it is spelled in the layout.
            closeTimeView = (TextView) itemView.findViewById(R.id.close_tiem);
        }
    }
}
