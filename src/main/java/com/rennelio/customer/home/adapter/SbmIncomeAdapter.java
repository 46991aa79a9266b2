/*
 * Shows a fixed list of SbmOrderVo settlement records in a RecyclerView, one row each with the
 * settleable amount in yuan, the settle date and the status name. The list belongs to the caller,
 * and this adapter offers no way to add to it. Tapping a row starts SbmIncomeDetailsActivity with
 * that row's record as an extra.
 */
package com.rennelio.customer.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennelio.customer.home.activity.SbmIncomeDetailsActivity;
import com.rennelio.customer.home.bean.SbmOrderVo;
import com.rennelio.customer_df.R;

import java.util.List;

public class SbmIncomeAdapter extends RecyclerView.Adapter<SbmIncomeAdapter.SbmIncomeViewHolder> {

    Context context;
    List<SbmOrderVo> sbmOrders;

    public SbmIncomeAdapter(Context context, List<SbmOrderVo> sbmOrders) {
        this.context = context;
        this.sbmOrders = sbmOrders;
    }

    @Override
    public SbmIncomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row's layout parameters take
        // effect while RecyclerView adds the view itself.
        return new SbmIncomeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sbm_income, parent, false));
    }

    @Override
    public void onBindViewHolder(SbmIncomeViewHolder holder, int position) {

        // A fresh listener is set on every bind, so a recycled row opens the record now at its
        // position rather than the one it showed before.
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped record goes to the details screen, keyed by its class name.
                Intent intent = new Intent(context, SbmIncomeDetailsActivity.class);
                intent.putExtra("SbmIncomeDetailsActivity", sbmOrders.get(position));
                context.startActivity(intent);
            }
        });
        // Each field is reread by position from the caller's list on every bind and shown as-is,
        // with the amount given a 元 suffix.
        holder.moneyText.setText(sbmOrders.get(position).canSettleAmount + "元");
        holder.timeText.setText(sbmOrders.get(position).settleDate);
        holder.stateText.setText(sbmOrders.get(position).statusName);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        return sbmOrders != null && sbmOrders.size() > 0 ? sbmOrders.size() : 0;
    }

    class SbmIncomeViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout clickLayout;
        private TextView timeText;
        private TextView moneyText;
        private TextView stateText;

        public SbmIncomeViewHolder(View itemView) {
            super(itemView);
            clickLayout = (LinearLayout) itemView.findViewById(R.id.ll_itemClick);
            timeText = (TextView) itemView.findViewById(R.id.item_tv_time);
            moneyText = (TextView) itemView.findViewById(R.id.item_tv_money);
            stateText = (TextView) itemView.findViewById(R.id.item_tv_state);
        }
    }
}
