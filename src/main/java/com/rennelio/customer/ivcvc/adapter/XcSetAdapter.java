/*
 * Lists flavor tag names in the same row layout as the category list, without a check mark, and
 * reports each tap to an optional OnItemClickListener with the FoodFlavor and its position.
 * setItems replaces the list and redraws all rows. Taps neither change the item nor redraw the
 * row; any reaction belongs to the listener.
 */
package com.rennelio.customer.ivcvc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer.ivcvc.bean.FoodFlavor;
import com.rennelio.customer_df.R;

import java.util.List;

public class XcSetAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * The list is held by reference, not copied; a null list shows as empty.
     */
    List<FoodFlavor> items;
    OnItemClickListener listener;

    public XcSetAdapter(Context context, List<FoodFlavor> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<FoodFlavor> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * With no listener set, taps on a row are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row keeps its layout_ attributes.
        View view = LayoutInflater.from(context).inflate(R.layout.item_xc_set_manage, parent, false);
        return new ItemViewHolder(view);
    }

    public void bindItemHolder(ItemViewHolder holder, final int position) {
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The item is read from the current list at tap time, using the position
                    // captured when the row was bound.
                    listener.onItemClick(items.get(position), position);
                }
            }
        });
        // Only the tag name is shown; the check flag of the FoodFlavor is not used here.
        holder.nameText.setText(items.get(position).getTagName());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private View rootLayout;
        private TextView nameText;


        public ItemViewHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.Rl_xuan_Customer);
            nameText = (TextView) itemView.findViewById(R.id.name);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(FoodFlavor item, int position);
    }
}
