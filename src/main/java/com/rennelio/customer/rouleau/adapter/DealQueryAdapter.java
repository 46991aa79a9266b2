/*
 * Backs a ListView-style list of stored-value card transactions, one row per
 * DealQueryInfo.PartList showing branch name, creation time and order amount. addDeals appends a
 * further page to the same list. It does not notify the widget, so the caller must call
 * notifyDataSetChanged afterwards for the new rows to appear.
 */
package com.rennelio.customer.rouleau.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennelio.customer.rouleau.domain.DealQueryInfo;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 储值卡交易列表：门店、时间、订单金额
 */
public class DealQueryAdapter extends BaseAdapter {
    private Context context;
    private List<DealQueryInfo.PartList> deals;

    public DealQueryAdapter(Context context, List<DealQueryInfo.PartList> deals) {
        this.context = context;
        // A null list becomes an empty one. A non-null list is kept by reference, so getDeals and
        // addDeals both act on the caller's list.
        this.deals = deals == null ? new ArrayList<DealQueryInfo.PartList>() : deals;
    }

    /**
     * Returns the live list, not a copy, so changes made through it show up in the rows.
     */
    public List<DealQueryInfo.PartList> getDeals() {
        return deals;
    }

    public void addDeals(List<DealQueryInfo.PartList> more) {
        if (more != null) {
            deals.addAll(more);
        }
    }

    @Override
    public int getCount() {
        return deals.size();
    }

    @Override
    public Object getItem(int position) {
        return deals.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows are inserted before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the widget has no recycled view to offer. A recycled view is
        // filled again below with the data at the current position.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_deal_query, null);
        }
        DealQueryInfo.PartList deal = deals.get(position);
        ((TextView) convertView.findViewById(R.id.tv_deal_shop)).setText(deal.branchName);
        ((TextView) convertView.findViewById(R.id.tv_deal_time)).setText(deal.gmtCreate);
        ((TextView) convertView.findViewById(R.id.tv_deal_money)).setText(deal.orderAmount + "元");
        // The amount gets the yuan sign appended; for example 25.50 is shown as "25.50元".
        return convertView;
    }
}
