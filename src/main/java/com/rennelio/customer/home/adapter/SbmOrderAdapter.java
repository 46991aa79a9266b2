/*
 * Lists SbmOrderDetailsVo orders in a RecyclerView and appends further pages through addOrders
 * into the list passed at construction. Each row shows the income amount with a 1.5× size span,
 * the creation time, the paid amount with its red-packet deduction, and the shop name. Tapping a
 * row starts SbmOrderListDetailsActivity carrying that row's order.
 */
package com.rennelio.customer.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.home.activity.SbmOrderListDetailsActivity;
import com.rennelio.customer.home.bean.SbmOrderDetailsVo;
import com.rennelio.customer.utils.SpanUtils;
import com.rennelio.customer_df.R;

import java.util.List;

public class SbmOrderAdapter extends RecyclerView.Adapter<SbmOrderAdapter.SbmOrderViewHolder> {

    Context context;
    List<SbmOrderDetailsVo> orders;

    public SbmOrderAdapter(Context context, List<SbmOrderDetailsVo> orders) {
        this.context = context;
        this.orders = orders;
    }

    /**
     * Null or empty pages are skipped, so no needless full refresh happens. The constructor's list
     * must be non-null and mutable.
     */
    public void addOrders(List<SbmOrderDetailsVo> sbmOrders) {
        if (sbmOrders != null && sbmOrders.size() > 0) {
            this.orders.addAll(sbmOrders);
            notifyDataSetChanged();
        }
    }

    @Override
    public SbmOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SbmOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sbm_order, parent, false));
    }

    @Override
    public void onBindViewHolder(SbmOrderViewHolder holder, int position) {
        // The order is held final so the click handler opens the order bound here rather than
        // rereading it by position.
        final SbmOrderDetailsVo order = orders.get(position);
        // The composed text, for example 收入12.5元 for an amount of 12.5, is handed with the span to
        // SpanUtils.setSpanExceptLast.
        SpanUtils.setSpanExceptLast(holder.moneyText, "收入" + order.amount + "元", new RelativeSizeSpan(1.5f));
        holder.timeText.setText(order.gmtCreate);
        // Example: wxPay 8 and accountBalancePay 2 render as 支付8元（红包抵扣2元）.
        holder.factMoneyText.setText("支付" + order.wxPay + "元（红包抵扣" + order.accountBalancePay + "元）");
        // The label reads as a user nickname, but the value shown is shopName.
        holder.nameText.setText("用户昵称：" + order.shopName);

        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, SbmOrderListDetailsActivity.class);
                intent.putExtra("SbmOrderListDetailsActivity", order);
                context.startActivity(intent);

            }
        });


    }

    @Override
    public int getItemCount() {

        // There are zero rows when the list is null or empty.
        return orders != null && orders.size() > 0 ? orders.size() : 0;
    }

    class SbmOrderViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView factMoneyText;
        private TextView moneyText;
        private TextView timeText;
        private RelativeLayout clickLayout;

        public SbmOrderViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
            factMoneyText = (TextView) itemView.findViewById(R.id.fact_money);
            moneyText = (TextView) itemView.findViewById(R.id.money);
            timeText = (TextView) itemView.findViewById(R.id.time);
            clickLayout = (RelativeLayout) itemView.findViewById(R.id.rl_onClick);
        }
    }
}
