/*
 * Binds today's amount and order count from TodayDataVO to two text views, while the member count
 * arrives separately through setVip.
 */
package com.rennelio.customer.home.bean;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer.base.holder.BaseViewHolder;
import com.rennelio.customer_df.R;

/**
 * 首页今日数据: 收款金额, 收款笔数, 今日会员
 */
public class HomeOrderHolder extends BaseViewHolder {
    private TextView amountText;
    private TextView countText;
    private TextView vipText;

    public HomeOrderHolder(Context context, int layoutRes, ViewGroup parent) {
        super(context, layoutRes, parent);
        amountText = (TextView) itemView.findViewById(R.id.tv_home_today_amount);
        countText = (TextView) itemView.findViewById(R.id.tv_home_today_count);
        vipText = (TextView) itemView.findViewById(R.id.tv_home_today_vip);
    }

    /**
     * todayData must be non-null; a null amount shows 0.00 and a null count shows 0.
     */
    public void setData(TodayDataVO todayData) {
        amountText.setText(todayData.orderAmount == null ? "0.00" : todayData.orderAmount);
        countText.setText(todayData.orderCount == null ? "0" : todayData.orderCount);
    }

    /**
     * Sets the text as given, with no default for null.
     */
    public void setVip(String count) {
        vipText.setText(count);
    }
}
