/*
 * Lists category items by name and reports each tap, with the item and its position, to an
 * optional OnItemClickListener. A flag given at construction decides whether the check mark in
 * each row is hidden. setItems swaps in a new list and redraws everything.
 */
package com.rennelio.customer.ivcvc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer.ivcvc.bean.CateListItemVO;
import com.rennelio.customer_df.R;

import java.util.List;

public class XcCategoryAdapter extends RecyclerView.Adapter {
    Context context;
    List<CateListItemVO> items;
    OnItemClickListener listener;
    /**
     * When false the check mark is made invisible; when true its visibility is left as the layout
     * defines it.
     */
    boolean showCheck;

    public XcCategoryAdapter(Context context, List<CateListItemVO> items, boolean showCheck) {
        this.context = context;
        this.items = items;
        this.showCheck = showCheck;
    }

    public void setItems(List<CateListItemVO> items) {
        // The new list is held by reference, and null is allowed because getItemCount treats it as
        // empty.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public CheckableViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row keeps the layout_ attributes
        // from item_xc_set_manage.
        View view = LayoutInflater.from(context).inflate(R.layout.item_xc_set_manage, parent, false);
        return new CheckableViewHolder(view);
    }

    public void bindItemHolder(CheckableViewHolder holder, final int position) {
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is the one bound with this row, so a tap reports the item at
                    // that position in the current list.
                    listener.onItemClick(items.get(position), position);
                }
            }
        });
        holder.nameText.setText(items.get(position).getCategoryName());
        // Only the hiding case is set; because showCheck never changes for an adapter, rows never
        // need to be made visible again.
        if (!showCheck) {
            holder.checkMark.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((CheckableViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    class CheckableViewHolder extends RecyclerView.ViewHolder {
        private View rootLayout;
        private TextView nameText;
        private View checkMark;

        public CheckableViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.Rl_xuan_Customer);
            nameText = (TextView) itemView.findViewById(R.id.name);
            checkMark = itemView.findViewById(R.id.tv1);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CateListItemVO item, int position);
    }
}
