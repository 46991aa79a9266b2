/*
 * Shows shop categories as a single-choice list, marking the selected row with a red icon and
 * every other row with a plain one. The selection starts from the "SHOPLIST_POSITION" preference
 * and moves when a row is tapped; tapping redraws every row. Callers read the choice through
 * getSelected, since this adapter does not store it back anywhere.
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

import com.rennelio.customer.ivcvc.bean.XcCustomVO;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;

import java.util.List;

public class ShopCategoryAdapter extends RecyclerView.Adapter {
    Context context;
    List<XcCustomVO> categories;
    /**
     * Index of the marked row, not a category id; a stored index past the end of the list marks no
     * row.
     */
    int selected;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategoryHolder((CategoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryHolder(parent, viewType);
    }

    public ShopCategoryAdapter(Context context, List<XcCustomVO> data) {
        this.context = context;
        this.categories = data;
        // The preference falls back to 0, the first row, when nothing has been stored.
        selected = PrefsUtils.getIntPref(context,"SHOPLIST_POSITION",0);
    }

    public int getSelected() {
        return selected;
    }

    public CategoryViewHolder createCategoryHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_ attributes in item_shopname are not
        // applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_shopname, null);

        return new CategoryViewHolder(itemView);
    }

    public void bindCategoryHolder(CategoryViewHolder holder, final int position) {
        holder.nameText.setText(categories.get(position).getCategoryName());
        if (position == selected) {
            holder.checkIcon.setImageResource(R.drawable.shop_list_red);
        } else {
            holder.checkIcon.setImageResource(R.drawable.shop_list_sky);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position fixed at bind time becomes the selection; the full refresh is
                // needed because the previously marked row must also lose its red icon.
                selected = position;
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null category list shows zero rows.
        return categories == null ? 0 : categories.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView checkIcon;
        private RelativeLayout itemLayout ;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.itv_shopname);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_shop_list_red);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.Rl_zz);
        }
    }
}
