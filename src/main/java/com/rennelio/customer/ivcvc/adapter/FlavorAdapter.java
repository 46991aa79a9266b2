/*
 * Shows a list of flavor tags as toggleable chips, each drawn in a selected or unselected style
 * from its FoodFlavor check flag. A tap tells the optional FlavorSelectListener the tag name,
 * flips that flavor's check flag in the shared list and redraws only that row. The adapter holds
 * the caller's list by reference, so the toggles are written into the caller's own FoodFlavor
 * objects, and setFlavors swaps in a whole new list.
 */
package com.rennelio.customer.ivcvc.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer.ivcvc.bean.FoodFlavor;
import com.rennelio.customer_df.R;

import java.util.List;

/**
 * Adapter - 口味选择
 */

public class FlavorAdapter extends RecyclerView.Adapter {
    /**
     * Public and optional; when null, taps still toggle the check flag but nobody is told.
     */
    public FlavorSelectListener listener;
    /**
     * The caller's list, not a copy; the chips read from it and toggling writes check flags back
     * into it.
     */
    private List<FoodFlavor> flavors;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFlavorHolder((FlavorViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFlavorHolder(parent, viewType);
    }

    /**
     * A null list would throw on the first getItemCount, so callers pass at least an empty list.
     */
    public FlavorAdapter(Context context, List<FoodFlavor> data) {

        this.flavors = data;
        this.context = context;
    }

    public void setFlavors(List<FoodFlavor> flavors) {
        this.flavors = flavors;
        notifyDataSetChanged();
    }

    public FlavorViewHolder createFlavorHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout_ attributes on the root of flow_item are not applied
        // to the chip.
        View view = View.inflate(context, R.layout.flow_item, null);
        return new FlavorViewHolder(view);
    }

    public void bindFlavorHolder(FlavorViewHolder holder, final int position) {
        holder.tagText.setText(flavors.get(position).getTagName());

        // The style comes from the flag on every bind, so a recycled holder never keeps the
        // previous row's look.
        if (flavors.get(position).isCheck()) {
            holder.tagText.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.kx_shape_select));
            holder.tagText.setTextColor(context.getResources().getColor(R.color.red_backColor));
        } else {
            holder.tagText.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.kx_shape));
            holder.tagText.setTextColor(context.getResources().getColor(R.color.grey));
        }
        // The position is fixed when the row is bound; it stays right because every toggle rebinds
        // the row through notifyItemChanged.
        holder.tagText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener fires before the toggle and on both check and uncheck, with only
                // the name, so it cannot tell which way the chip changed.
                if (listener != null) {
                    listener.onFlavorSelected(flavors.get(position).getTagName());
                }
                flavors.get(position).setCheck(!flavors.get(position).isCheck());
                notifyItemChanged(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return flavors.size();
    }

    public interface FlavorSelectListener {
        void onFlavorSelected(String flavorName);
    }

    class FlavorViewHolder extends RecyclerView.ViewHolder {
        private TextView tagText;

        public FlavorViewHolder(View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.flow_text);

        }
    }
}
