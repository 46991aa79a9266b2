/*
 * Binds card kinds into a RecyclerView. Each row shows the name, quota and purchase amount, plus
 * either a gift amount or a discount depending on showMode. Tapping a row's action text shows an
 * expiry toast when the adapter was built with expired set. Otherwise it asks the
 * CardKindPresenter to change that card kind's state to "UP" for the application's current owner
 * number. A clerk flag read from preferences at construction hides the action text on every row.
 */
package com.rennelio.customer.rouleau.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.rouleau.domain.CardKindInfo;
import com.rennelio.customer.rouleau.view.CardKindPresenter;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;

import java.util.List;

public class OffCardAdapter extends RecyclerView.Adapter<OffCardAdapter.OffCardHolder>{

    private Context context;
    private List<CardKindInfo.CardKindList> cards;
    private CardKindPresenter callback;
    private boolean isClerk;
    private boolean expired;
    private String showMode;

    public OffCardAdapter(Context context, List<CardKindInfo.CardKindList> cards, CardKindPresenter callback, boolean expired, String showMode) {
        this.context = context;
        this.cards = cards;
        this.callback = callback;
        // Read only here, so a later change to this preference has no effect on an existing
        // adapter.
        isClerk = PrefsUtils.getBooleanPref(context, "Crad_Is_Clerk", false);
        this.expired = expired;
        this.showMode = showMode;
    }

    @Override
    public OffCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OffCardHolder(View.inflate(context, R.layout.listview_crad_off, null));
    }

    @Override
    public void onBindViewHolder(OffCardHolder holder, int position) {
        // isClerk is fixed for the adapter's lifetime, so every row gets the same visibility.
        if (isClerk){
            holder.onCardView.setVisibility(View.GONE);
        }
        // "0"：显示赠送金额，标签为充送
        if ("0".equals(showMode)) {
            holder.sortNameView.setText("(赠送金额");
            // The gift amount is quota minus purchase amount, truncated toward zero by the int
            // cast; for example, a quota of 500 and a purchase amount of 450.8 give 49.2, shown as
            // "49元)".
            int consume = (int) (Double.valueOf(cards.get(position).cardKindQuota) - Double.valueOf(cards.get(position).salesAmount));
            holder.discountView.setText(String.valueOf(consume) + "元)");
            holder.backLabelView.setText("充送");
        }
        // 其他：显示折扣，标签为折扣
        else {
            holder.sortNameView.setText("折扣:");
            holder.discountView.setText(cards.get(position).discount + "元");
            holder.backLabelView.setText("折扣");
        }
        // The click handler is set again on each bind, so a recycled holder acts on its current
        // position.
        bindClick(holder.onCardView, position);
        holder.cardNameView.setText(cards.get(position).name);
        holder.bigLabelView.setText(cards.get(position).cardKindQuota + "元");
        holder.moneyView.setText("购买金额" + cards.get(position).salesAmount + "元");
    }

    public void bindClick(TextView textView, final int position) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expired) {
                    // 已过期，显示提示
                    showExpiredTip();
                } else {
                    // The owner number is fetched from the application object when the tap
                    // happens, not at bind time.
                    callback.changeCardKindState(DlbApplication.getApplication().getOwnerNum(), cards.get(position).cardKindId, "UP");
                }
            }
        });
    }

    private void showExpiredTip() {
        ToastUtils.showToast("您的会员卡产品已到期关闭，如需开通请联系销售或者拨打400客服咨询");
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    class OffCardHolder extends RecyclerView.ViewHolder {

        private TextView onCardView;
        private TextView sortNameView;
        private TextView moneyView;
        private TextView discountView;
        private TextView cardNameView;
        private TextView bigLabelView;
        private TextView backLabelView;

        public OffCardHolder(View itemView) {
            super(itemView);
            onCardView = (TextView) itemView.findViewById(R.id.tv_oncard_on);
            sortNameView = (TextView) itemView.findViewById(R.id.tv_card_sortname);
            moneyView = (TextView) itemView.findViewById(R.id.tv_card_money);
            discountView = (TextView) itemView.findViewById(R.id.tv_card_dis);
            bigLabelView = (TextView) itemView.findViewById(R.id.tv_oncard_big);
            cardNameView = (TextView) itemView.findViewById(R.id.tv_card_name);
            backLabelView = (TextView) itemView.findViewById(R.id.tv_sortback);
        }
    }
}
