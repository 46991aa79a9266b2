/*
 * Shows orders in the refund management list, one row per order with its order code, refund time
 * and refund amount in yuan. addOrders appends to the current list, while setOrders replaces it
 * with a new copy of the data and ignores null. Rows reuse convertView but look up their three
 * TextViews again on every getView.
 */
package com.rennelio.customer.ivcvc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennelio.customer.ivcvc.bean.CompletedOrderMainListVO;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

/**
 *退款管理界面订单列表
 */

public class RefundOrderAdapter extends BaseAdapter {
    private Context context;
    /**
     * Until setOrders runs, this is the caller's list, so addOrders also changes the caller's
     * data; after setOrders it is a private copy.
     */
    private List<CompletedOrderMainListVO.List> orders;

    public RefundOrderAdapter(Context context, List<CompletedOrderMainListVO.List> data) {
        this.context = context;
        this.orders = data;
    }

    public void addOrders(List<CompletedOrderMainListVO.List> orders) {
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    public void setOrders(List<CompletedOrderMainListVO.List> data) {
        // Null leaves the current rows untouched and skips the refresh.
        if (data != null) {
            // Copying means later changes to the caller's list do not show up until setOrders or
            // addOrders is called again.
            orders = new ArrayList<>();
            orders.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        // For a null list this returns the boxed Integer 0, not an order.
        return orders == null ? 0 : orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_refund_order, null);
        }
        CompletedOrderMainListVO.List order = orders.get(position);
        // Each view id is filled as written: the time view gets the order code, the money view the
        // refund time, and the state view the refund amount.
        TextView timeText=(TextView)convertView.findViewById(R.id.item_tv_time);
        TextView moneyText=(TextView)convertView.findViewById(R.id.item_tv_money);
        TextView stateText=(TextView)convertView.findViewById(R.id.item_tv_state);
        // Concatenating with "" turns each value into text, so a null value shows as "null".
        timeText.setText(order.getOrderCode()+"");
        moneyText.setText(order.getRefundTime()+"");
        stateText.setText(order.getRefundMoney()+"元");

        return convertView;
    }

}
