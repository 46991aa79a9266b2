/*
 * Feeds income records to a ListView, where each row shows the formatted creation time, the amount
 * in yuan with an enlarged span, and a green or grey settlement status. The adapter holds the
 * caller's list, so addIncomes appends to that list and refreshes. getView reuses a recycled row
 * when it is given one, and it looks up the row's views on every call.
 */
package com.rennelio.customer.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennelio.customer.rouleau.domain.IncomeInfo;
import com.rennelio.customer.utils.SpanUtils;
import com.rennelio.customer.utils.DateUtils2;
import com.rennelio.customer_df.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class IncomeListAdapter extends BaseAdapter {
    /**
     * This empty list is replaced by the constructor argument, which must be mutable for
     * addIncomes to work.
     */
    private List<IncomeInfo.IncomeBean> incomes = new ArrayList<>();
    private Context context;

    public IncomeListAdapter(Context context, List<IncomeInfo.IncomeBean> incomes) {
        this.context = context;
        this.incomes = incomes;
    }

    public void addIncomes(List<IncomeInfo.IncomeBean> incomeList) {
        // A null page is ignored and triggers no refresh.
        if (incomeList != null) {
            this.incomes.addAll(incomeList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return incomes.size();
    }

    @Override
    public Object getItem(int position) {
        return incomes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.recoreincome_item_click, null);
        }
        TextView textTime = (TextView) convertView.findViewById(R.id.item_tv_time);
        TextView textMoney = (TextView) convertView.findViewById(R.id.item_tv_money);
        TextView stateText = (TextView) convertView.findViewById(R.id.item_tv_state);
        textTime.setText(DateUtils2.formatTime(Long.valueOf(
                incomes.get(position).createTime)));
        BigDecimal bigDecimal = new BigDecimal(incomes.get(position).amount);
        // toPlainString avoids exponent form, so an amount read as 1E+2 shows as 100元.
        SpanUtils.setEnlargedText(textMoney, bigDecimal.toPlainString() + "元");

        // Only the exact text 已划款 shows in green with the server's text; any other status, null
        // included, shows grey 待划款.
        if ("已划款".equals(incomes.get(position).settleStatusMsg)) {
            stateText.setTextColor(Color.parseColor("#8ed451"));
            stateText.setText(incomes.get(position).settleStatusMsg);
        } else {
            stateText.setTextColor(Color.parseColor("#bebebe"));
            stateText.setText("待划款");
        }
        return convertView;
    }
}
