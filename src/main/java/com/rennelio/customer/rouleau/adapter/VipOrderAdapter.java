/*
 * Shows a VIP customer's orders in a RecyclerView under one fixed header row. Position 0 is the
 * header, type 1. Every later position is an order row, type 2, mapped to orders at position minus
 * one. Order rows show the time, the amount and the last four characters of the order number. A
 * tap passes the bound order to an optional listener. addOrders appends a page of orders and
 * refreshes the view.
 */
package com.rennelio.customer.rouleau.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennelio.customer.home.bean.OrderPhoneVO;
import com.rennelio.customer_df.R;

import java.util.ArrayList;

public class VipOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<OrderPhoneVO.List> orders;

    public VipOrderAdapter(Context context, ArrayList<OrderPhoneVO.List> orders) {
        this.context = context;
        this.orders = orders;
    }

    public interface OnVipOrderClickListener {
        public void onVipCardClick(OrderPhoneVO.List order);
    }

    /**
     * Optional; read when holders are created.
     */
    OnVipOrderClickListener listener;

    public void setOnVipOrderClickListener(OnVipOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof VipOrderItemHolder) {
            // Shifted by one because position 0 is the header, e.g. position 1 shows orders[0].
            OrderPhoneVO.List order = orders.get(position - 1);
            VipOrderItemHolder itemHolder = (VipOrderItemHolder) holder;
            itemHolder.order = order;
            itemHolder.timeView.setText(order.gmtCreate);
            itemHolder.amountView.setText(order.amount);
            // Shows the last four characters, e.g. "AB123456" gives "3456"; orderNum must be at
            // least four characters long.
            itemHolder.numberView.setText(order.orderNum.substring(order.orderNum.length() - 4, order.orderNum.length()));
        }
    }

    /**
     * Appends to the list given to the constructor, which must not be null.
     */
    public void addOrders(ArrayList<OrderPhoneVO.List> vips) {
        this.orders.addAll(vips);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; a null list gives no rows, not even the header.
        return orders == null ? 0 : orders.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only 1 (header at position 0) or 2 (order) is returned.
        return position > 0 ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.query_vip_info_head, parent, false);
            holder = new VipOrderHeadHolder(itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.query_vip_info_item, parent, false);
            // The listener is captured here, so order holders made before
            // setOnVipOrderClickListener ignore clicks.
            holder = new VipOrderItemHolder(itemView, listener);
        } else {
            // Any other type also gets a header layout.
            View itemView = LayoutInflater.from(context).inflate(R.layout.query_vip_info_head, parent, false);
            holder = new VipOrderHeadHolder(itemView);
        }

        return holder;
    }


    class VipOrderHeadHolder extends RecyclerView.ViewHolder {
        public VipOrderHeadHolder(View itemView) {
            super(itemView);
        }
    }

    class VipOrderItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView typeIcon;
        private TextView timeView;
        private TextView amountView;
        private TextView numberView;
        /**
         * Set on each bind and handed to the listener on click.
         */
        private OrderPhoneVO.List order;

        public VipOrderItemHolder(View itemView, OnVipOrderClickListener listener) {
            super(itemView);
            this.typeIcon = (ImageView) itemView.findViewById(R.id.card_type);
            this.timeView = (TextView) itemView.findViewById(R.id.card_time);
            this.amountView = (TextView) itemView.findViewById(R.id.item_vip_amount);
            this.numberView = (TextView) itemView.findViewById(R.id.item_vip_number);

            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        OnVipOrderClickListener listener;

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onVipCardClick(order);
            }
        }
    }
}
