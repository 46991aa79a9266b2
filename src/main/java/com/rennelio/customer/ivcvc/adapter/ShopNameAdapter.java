/*
 * Shows print types as a single-choice list using the same row layout and icons as the shop
 * category list. The constructor marks the type whose name equals defaultType and otherwise marks
 * the first row; tapping a row moves the mark and redraws all rows. Callers read the chosen index
 * through getSelected.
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

import com.rennelio.customer.ivcvc.bean.PrintTypeVO;
import com.rennelio.customer_df.R;

import java.util.List;

public class ShopNameAdapter extends RecyclerView.Adapter {
    Context context;
    List<PrintTypeVO> printTypes;
    /**
     * Index into printTypes of the marked row.
     */
    int selected;

    public ShopNameAdapter(Context context, List<PrintTypeVO> printTypes, String defaultType) {
        this.context = context;
        this.printTypes = printTypes;
        selected = 0;
        // Every match overwrites selected, so with duplicate names the last one wins; with no
        // match it stays 0, e.g. defaultType "B" in ["A","B","B"] marks 2.
        for (int i = 0; i < printTypes.size(); i++) {
            // defaultType is the receiver of equals, so a null default type throws here; a null
            // list throws at size().
            if (defaultType.equals(printTypes.get(i).getName())) {
                selected = i;
            }
        }
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Inflated with no parent, so layout_ attributes on the row's root are not applied.
     */
    public ShopViewHolder createShopHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_shopname, null);

        return new ShopViewHolder(itemView);
    }

    public void bindShopHolder(ShopViewHolder holder, final int position) {
        holder.nameText.setText(printTypes.get(position).getName());
        if (position == selected) {
            holder.checkIcon.setImageResource(R.drawable.shop_list_red);
        } else {
            holder.checkIcon.setImageResource(R.drawable.shop_list_sky);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound position becomes the selection; the whole list is refreshed so the old
                // marked row returns to the plain icon.
                selected = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike the category list, a null list is not handled here.
        return printTypes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindShopHolder((ShopViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createShopHolder(parent, viewType);
    }

    class ShopViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView checkIcon;
        private RelativeLayout itemLayout;

        public ShopViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.itv_shopname);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_shop_list_red);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.Rl_zz);
        }
    }
}
