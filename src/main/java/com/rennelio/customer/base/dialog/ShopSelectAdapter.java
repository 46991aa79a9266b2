/*
 * Binds each ShopInfo to a row showing its name and a check image, and tracks one tapped row as
 * the selection. A tap on a row stores its position and rebinds every row, so only the tapped row
 * shows the red drawable and the others the sky one. ShopListDialog reads getSelectedPosition to
 * pick from the same list it passed in.
 */
package com.rennelio.customer.base.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer_df.R;

import java.util.List;

public class ShopSelectAdapter extends RecyclerView.Adapter<ShopSelectAdapter.ShopViewHolder> {

    /**
     * Held by reference, not copied, and read on every bind and count, so it is the same list the
     * caller owns.
     */
    List<ShopInfo> shops;
    Context context;

    /**
     * -1 means no row has been chosen yet; otherwise it is an index into shops.
     */
    int selectedPosition = -1;


    public ShopSelectAdapter(Context context, List<ShopInfo> shops) {
        this.context = context;
        this.shops = shops;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ShopViewHolder holder, int position) {
        holder.nameText.setText(shops.get(position).getShopName());
        if (position == selectedPosition) {
            holder.checkImage.setImageResource(R.drawable.shop_list_red);
        } else {
            holder.checkImage.setImageResource(R.drawable.shop_list_sky);
        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // A full refresh is needed so the previously chosen row is rebound with the
                // unselected drawable, not only the newly tapped one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    class ShopViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private TextView nameText;
        private ImageView checkImage;


        public ShopViewHolder(View view) {
            super(view);
            rootLayout = (RelativeLayout) view.findViewById(R.id.Rl_zz);
            nameText = (TextView) view.findViewById(R.id.itv_shopname);
            checkImage = (ImageView) view.findViewById(R.id.iv_shop_list_red);
        }
    }

}
