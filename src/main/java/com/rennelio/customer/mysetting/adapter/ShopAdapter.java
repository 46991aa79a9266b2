/*
 * Lists shop names, marking the selected row with a red icon and every other row with a sky icon.
 * The starting selection is the int preference "SHOPLIST_POSITION", default 0, and tapping a row
 * moves the selection in memory only and redraws all rows. getSelectedPosition exposes the current
 * choice; this adapter reads the preference but never writes it.
 */
package com.rennelio.customer.mysetting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;

import java.util.List;

/**
 * 我的小店适配器
 */
public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ShopHolder> {

    Context context;
    List<ShopInfo> shops;
    /**
     * Index into shops of the marked row; a stored value outside 0..size-1 leaves no row marked.
     */
    int selectedPosition;

    public ShopAdapter(Context context, List<ShopInfo> shops) {
        this.context = context;
        this.shops = shops;
        selectedPosition = PrefsUtils.getIntPref(context,"SHOPLIST_POSITION",0);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public ShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(ShopHolder holder, int position) {
        bindHolder(holder, position);
    }

    public ShopHolder inflateHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout parameters of item_shopname are not
        // resolved against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_shopname, null);
        return new ShopHolder(view);
    }

    public void bindHolder(ShopHolder holder, final int position) {
        holder.nameText.setText(shops.get(position).getShopName());
        // With selectedPosition 2, only the row at index 2 gets shop_list_red.
        if(position==selectedPosition){
            holder.iconImage.setImageResource(R.drawable.shop_list_red);
        }else {
            holder.iconImage.setImageResource(R.drawable.shop_list_sky);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A full redraw is needed so the previously selected row switches back to the sky
                // icon.
                selectedPosition=position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    class ShopHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView iconImage;
        private RelativeLayout itemLayout;

        public ShopHolder(View itemView) {
            super(itemView);
            nameText = ((TextView) itemView.findViewById(R.id.itv_shopname));
            iconImage=((ImageView) itemView.findViewById(R.id.iv_shop_list_red));
            itemLayout=(RelativeLayout) itemView.findViewById(R.id.Rl_zz);
        }
    }
}
