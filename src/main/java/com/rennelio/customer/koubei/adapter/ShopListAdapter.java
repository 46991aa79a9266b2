/*
 * Binds shops to the rows of a single-choice list and tracks which row is selected. The initial
 * selection is the index stored under KB_SHOP_POSITION, which SelectStoresActivity writes when the
 * user confirms. Tapping a row only moves the in-memory selection. addShops appends another page
 * to the same list the caller passed in.
 */
package com.rennelio.customer.koubei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennelio.customer.koubei.bean.KBShopList;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;

import java.util.List;

public class ShopListAdapter extends RecyclerView.Adapter {

    Context context;
    List<KBShopList.KouBeiShopInfoList> shops;
    /**
     * Index into shops; the constructor replaces it with the stored preference, defaulting to 0.
     */
    int selectedPosition = 0 ;

    public int getSelectedPosition() {
        return selectedPosition;
    }
    public ShopListAdapter(Context context, List<KBShopList.KouBeiShopInfoList> shops) {
        this.context = context;
        this.shops = shops;
        selectedPosition = PrefsUtils.getIntPref(context, "KB_SHOP_POSITION",0);
    }

    @Override
    public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_kb_shopname, null);
        return new ShopViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ShopViewHolder shopViewHolder = (ShopViewHolder)holder;
        shopViewHolder.nameView.setText(shops.get(position).getKoubeiShopName());
        // The second text view shows the shop id.
        shopViewHolder.phoneView.setText(shops.get(position).getKoubeiShopId());
        // Only the selected row gets the red icon; every other row is reset to the sky icon,
        // because holders are reused.
        if (position == selectedPosition){
            shopViewHolder.checkIcon.setImageResource(R.drawable.shop_list_red);
        } else {
            shopViewHolder.checkIcon.setImageResource(R.drawable.shop_list_sky);
        }

        shopViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the position bound at this time, and notifyDataSetChanged
                // rebinds every row so the old selection loses its red icon.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    public void addShops(KBShopList shopList){
        // Appends in place to the list given to the constructor, so the owner sees the new shops
        // too.
        shops.addAll(shopList.getKouBeiShopInfoList());
        notifyDataSetChanged();
    }

    class ShopViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView phoneView;
        private ImageView checkIcon;
        private View itemLayout;

        public ShopViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.itv_shopname);
            checkIcon = (ImageView)itemView.findViewById(R.id.iv_shop_list_red);
            itemLayout = itemView.findViewById(R.id.layout);
            phoneView = (TextView)itemView.findViewById(R.id.itv_phonenum);
        }
    }
}
