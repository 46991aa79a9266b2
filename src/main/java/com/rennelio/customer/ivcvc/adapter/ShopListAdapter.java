/*
 * Shows a single-choice list of shops. The chosen index starts from the saved
 * "IVCVC_SHOP_LIST_POSITION" preference, defaulting to 0. A tap moves the choice and redraws so
 * that only that row shows the red marker. The adapter does not save the choice; the host reads it
 * through getSelectedPosition. A saved index outside the list marks no row.
 */
package com.rennelio.customer.ivcvc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.ivcvc.bean.ShopVO;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;

import java.util.List;

public class ShopListAdapter extends RecyclerView.Adapter {

    Context context;
    List<ShopVO> shops;
    /**
     * Index of the chosen shop. It is not checked against the list size.
     */
    int selectedPosition;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ShopViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public ShopListAdapter(Context context, List<ShopVO> shops) {
        this.context = context;
        this.shops = shops;
        // The starting choice comes from preferences, so a previous selection can reappear when
        // the list is rebuilt.
        selectedPosition = PrefsUtils.getIntPref(context, "IVCVC_SHOP_LIST_POSITION", 0);
    }

    public ShopViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shopname, null);
        return new ShopViewHolder(view);
    }

    public void bindHolder(final ShopViewHolder holder, final int position) {
        holder.nameView.setText(shops.get(position).getStoresName());
        // Only the row at selectedPosition gets the red marker; every other row gets sky blue.
        if (position == selectedPosition) {
            holder.flagView.setImageResource(R.drawable.shop_list_red);
        } else {
            holder.flagView.setImageResource(R.drawable.shop_list_sky);
        }
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured when this row was bound. Redrawing every row lets the
                // previously chosen row return to the unselected marker.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    class ShopViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        private ImageView flagView;//选中状态 默认不选中 ，点击选中

        private RelativeLayout cardLayout;

        public ShopViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.itv_shopname);
            flagView = (ImageView) view.findViewById(R.id.iv_shop_list_red);
            cardLayout = (RelativeLayout) view.findViewById(R.id.Rl_zz);
        }
    }
}
