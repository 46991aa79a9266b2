/*
 * Shows settlement records as rows of date, amount and a settled or pending label. The adapter
 * works on the list passed to its constructor and appends to it in addItems, then refreshes.
 * getView picks the label text and colour from each record's status string.
 */
package com.rennelio.customer.rouleau.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennelio.customer.rouleau.domain.YesterdayIncomeInfo;
import com.rennelio.customer.utils.SpanUtils;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

public class SettleRecordAdapter extends BaseAdapter {
    private Context context;
    private List<YesterdayIncomeInfo.SettleListBean> items = new ArrayList<>();


    public SettleRecordAdapter(Context context, List<YesterdayIncomeInfo.SettleListBean> items) {
        this.context = context;
        // Replaces the empty default list with the caller's own list, so addItems appends into the
        // caller's list.
        this.items = items;

    }

    /**
     * A null page is ignored; otherwise the records are appended after the existing ones and the
     * list view refreshes.
     */
    public void addItems(List<YesterdayIncomeInfo.SettleListBean> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? 0 : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.recoreincome_item, null);
        }
        TextView tv_time = (TextView) convertView.findViewById(R.id.item_tv_time);
        TextView tv_money = (TextView) convertView.findViewById(R.id.item_tv_money);
        TextView itemTvState = (TextView) convertView.findViewById(R.id.item_tv_state);

        tv_time.setText(items.get(i).settleDate);
        // The amount gets the 元 suffix before SpanUtils styles it, e.g. an amount of 12.5 becomes
        // "12.5元".
        SpanUtils.setEnlargedText(tv_money, items.get(i).amount + "元");

        // Only the exact status SETTLED gives the green settled label; any other value, including
        // null, gives the grey pending label.
        if ("SETTLED".equals(items.get(i).status)) {
            itemTvState.setTextColor(Color.parseColor("#81d451"));
            itemTvState.setText("已划款    ");
        } else {
            itemTvState.setTextColor(Color.parseColor("#bebebe"));
            itemTvState.setText("待划款    ");
        }


        return convertView;
    }
}
