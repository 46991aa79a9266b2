/*
 * Lists marketing grants in a RecyclerView as active grants first, then one toggle row, then ended
 * grants. Both lists are held by reference, and the row count is a cached field that refreshCount,
 * addEndedItems and toggleOverState rewrite. getItemViewType, onBindViewHolder and the row click
 * handler all map an adapter position back to a list index with the same arithmetic. Tapping the
 * toggle row collapses or expands the ended section by changing only the count and the toggle
 * icon. Row taps report the grant and whether it came from the ended list.
 */
package com.rennelio.customer.rouleau.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.custom.MyTextView;
import com.rennelio.customer.rouleau.domain.MarketItemVo;
import com.rennelio.customer_df.R;

import java.util.List;

public class MarketGrantAdapter extends RecyclerView.Adapter<MarketGrantAdapter.GrantHolder> {

    Context context;
    /**
     * Cached value returned by getItemCount rather than computed on demand, so every change to the
     * lists or to overState must rewrite it before notifying.
     */
    int itemCount;
    List<MarketItemVo.MarketItemBean> activeList, endedList;
    GrantClickListener listener;

    final int TYPE_PROCEED = 1;
    final int TYPE_OVER = 2;
    final int TYPE_PULL = 0;

    /**
     * TYPE_OVER here means the ended rows are shown, which is the starting state; TYPE_PROCEED
     * means they are collapsed, so only active rows and the toggle row are counted.
     */
    int overState = TYPE_OVER;

    public MarketGrantAdapter(Context context, List<MarketItemVo.MarketItemBean> activeList, List<MarketItemVo.MarketItemBean> endedList) {
        this.context = context;
        this.activeList = activeList;
        this.endedList = endedList;
        refreshCount();
    }

    /**
     * Appends into the list passed to the constructor, so the caller's list grows too. The count
     * is recomputed from both lists, keeping ended rows hidden while the section is collapsed.
     */
    public void addEndedItems(List<MarketItemVo.MarketItemBean> endedItems) {
        endedList.addAll(endedItems);
        refreshCount();
        // refreshCount always yields the expanded count, so a collapsed section is applied again
        // here; without this, appended ended rows would appear while collapsed.
        if (overState == TYPE_PROCEED && activeList.size() > 0) {
            itemCount = activeList.size() + 1;
        }
        notifyDataSetChanged();
    }

    /**
     * Example: 3 active and 2 ended give 3 + 1 + 2 = 6 rows, the extra one being the toggle row.
     * When only one list has items there is no toggle row. When both are empty, the second branch
     * yields 0.
     */
    public void refreshCount() {
        if (activeList.size() > 0 && endedList.size() > 0) {
            itemCount = activeList.size() + 1 + endedList.size();
        } else if (endedList.size() == 0) {
            itemCount = activeList.size();
        } else if (activeList.size() == 0) {
            itemCount = endedList.size();
        }
    }

    public void setListener(GrantClickListener listener) {
        this.listener = listener;
    }

    /**
     * With 3 active and 2 ended, positions 0–2 are TYPE_PROCEED, 3 is TYPE_PULL and 4–5 are
     * TYPE_OVER. With no active grants, every position is TYPE_OVER and indexes the ended list
     * directly.
     */
    @Override
    public int getItemViewType(int position) {
        if (activeList.size() > 0 && position < activeList.size()) {
            return TYPE_PROCEED;
        } else if (activeList.size() > 0 && endedList.size() > 0 && position == activeList.size()) {
            return TYPE_PULL;
        } else {
            return TYPE_OVER;
        }
    }

    @Override
    public GrantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GrantHolder holder = null;
        if (viewType == TYPE_PROCEED) {
            holder = new GrantHolder(View.inflate(context, R.layout.item_proceed_grant, null));
        } else if (viewType == TYPE_PULL) {
            holder = new GrantHolder(View.inflate(context, R.layout.item_pull_market, null));
        } else {
            holder = new GrantHolder(View.inflate(context, R.layout.item_over_grant, null));
        }
        return holder;
    }

    /**
     * Ended rows that follow a toggle row subtract the active count plus one; for example,
     * position 4 with 3 active maps to ended index 0. The listener is checked at bind time, so one
     * set afterwards reaches only rows bound later.
     */
    @Override
    public void onBindViewHolder(final GrantHolder holder, final int position) {
        if (listener != null && holder.voucherLayout != null) {
            holder.voucherLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position < activeList.size()) {
                        listener.onGrantSelected(false, activeList.get(position));
                    } else if (activeList.size() == 0) {
                        listener.onGrantSelected(true, endedList.get(position));
                    } else {
                        listener.onGrantSelected(true, endedList.get(position - activeList.size() - 1));
                    }
                }
            });
        }

        // Only the toggle row's layout contains rl_line, so only that row gets the collapse/expand
        // handler.
        if (holder.lineLayout != null) {
            holder.lineLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleOverState(holder.switchImage);
                }
            });
        }

        // The position equal to activeList.size() is the toggle row; it falls through every branch
        // and binds no grant data.
        if (position < activeList.size()) {
            bindItem(activeList.get(position), holder);
        } else if (activeList.size() == 0) {
            bindItem(endedList.get(position), holder);
        } else if (activeList.size() > 0 && position > activeList.size()) {
            bindItem(endedList.get(position - activeList.size() - 1), holder);
        }
    }

    public void bindItem(MarketItemVo.MarketItemBean reduce, GrantHolder holder) {
        holder.makeConditionView.setText("满" + reduce.limitAmount + "元可用");

        holder.couponNameView.setText(reduce.name);
        holder.amountView.setText(reduce.amount);
        holder.usedView.setText("使用：" + reduce.usedCount);
        holder.distributedView.setText("发放：" + reduce.acceptCount);

        if (reduce.endTime == null) {
            holder.actionTimeView.setText("活动时间：" + reduce.beginTime + " — --");
        } else {
            holder.actionTimeView.setText("活动时间：" + reduce.beginTime + " — " + reduce.endTime);
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    class GrantHolder extends RecyclerView.ViewHolder {

        private ImageView switchImage;
        private TextView couponNameView;
        private MyTextView amountView;
        private TextView usedView, distributedView, actionTimeView, makeConditionView;
        private RelativeLayout lineLayout;
        private LinearLayout voucherLayout;

        public GrantHolder(View itemView) {
            super(itemView);
            switchImage = (ImageView) itemView.findViewById(R.id.src_over);
            lineLayout = (RelativeLayout) itemView.findViewById(R.id.rl_line);
            voucherLayout = (LinearLayout) itemView.findViewById(R.id.layout_voucher);
            amountView = (MyTextView) itemView.findViewById(R.id.amount_start);
            makeConditionView = (TextView) itemView.findViewById(R.id.make_condition);
            couponNameView = (TextView) itemView.findViewById(R.id.list_coupon_name);
            distributedView = (TextView) itemView.findViewById(R.id.cumulative_distribution);
            usedView = (TextView) itemView.findViewById(R.id.cumulative_use);
            actionTimeView = (TextView) itemView.findViewById(R.id.action_time);
        }
    }

    /**
     * Collapsing counts the active rows plus the toggle row; expanding adds all ended rows back.
     * The whole list is redrawn because rows are added or removed without per-item notifications.
     */
    private void toggleOverState(ImageView imageView) {
        if (overState == TYPE_OVER) {
            imageView.setImageResource(R.drawable.over_off);
            overState = TYPE_PROCEED;
            itemCount = activeList.size() + 1;
        } else {
            imageView.setImageResource(R.drawable.over_n);
            overState = TYPE_OVER;
            itemCount = activeList.size() + endedList.size() + 1;
        }
        notifyDataSetChanged();
    }

    /**
     * isEnded is false for grants from the active list and true for grants from the ended list.
     */
    public interface GrantClickListener {
        public void onGrantSelected(boolean isEnded, MarketItemVo.MarketItemBean entity);
    }

}
