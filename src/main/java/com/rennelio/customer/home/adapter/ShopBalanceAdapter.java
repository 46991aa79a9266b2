/*
 * Lays out one RecyclerView in three sections: a row per shop balance, then a single footer row
 * with the account name and number, then a row per income record. getItemCount, getItemViewType
 * and onBindViewHolder share one index scheme. Positions below the shop count are shops, the
 * position equal to it is the footer, and each later position p maps to income index p - 1 -
 * shopCount. All three layouts share IncomeViewHolder, and each bind touches only the views its
 * own section uses. Both lists start empty and grow only through the add methods, each of which is
 * followed by a full refresh.
 */
package com.rennelio.customer.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennelio.customer.home.bean.ShopBanlanceListVO;
import com.rennelio.customer.rouleau.domain.IncomeInfo;
import com.rennelio.customer.utils.SpanUtils;
import com.rennelio.customer.utils.DateUtils2;
import com.rennelio.customer_df.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopBalanceAdapter extends RecyclerView.Adapter<ShopBalanceAdapter.IncomeViewHolder> {

    private OnIncomeItemClickListener listener;
    private List<ShopBanlanceListVO.ShopBanlanceListBean> shopList;
    private List<IncomeInfo.IncomeBean> incomeList;
    /**
     * These values are what getItemViewType returns and onCreateViewHolder switches on, so they
     * must stay distinct.
     */
    private final int typeAccount = 0;
    private final int typeCloseCard = 1;
    private final int typeCloseList = 2;
    private Context context;
    private String accountName;
    private String accountNumber;

    public ShopBalanceAdapter(Context context) {
        shopList = new ArrayList<>();
        incomeList = new ArrayList<>();
        this.context = context;
    }

    public void setOnIncomeItemClickListener(OnIncomeItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The method must be given a non-null list, since the list goes straight to addAll.
     */
    public void addShopBalances(List<ShopBanlanceListVO.ShopBanlanceListBean> shopBalances) {
        shopList.addAll(shopBalances);
        notifyDataSetChanged();
    }

    /**
     * Although the method is named for a header, these values fill the footer row that sits
     * between the shops and the incomes, and the refresh rebinds that row.
     */
    public void setHeader(String accountName, String accountNumber) {
        this.accountName = accountName;
        this.accountNumber = accountNumber;
        notifyDataSetChanged();
    }

    public void addIncomes(List<IncomeInfo.IncomeBean> incomeBeans) {
        incomeList.addAll(incomeBeans);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 shops and 3 incomes: positions 0 and 1 are shops, 2 is the footer, and 3
        // to 5 are incomes.
        if (shopList.size() > position) {
            return typeAccount;
        } else if (position == shopList.size()) {
            return typeCloseCard;
        } else {
            return typeCloseList;
        }

    }

    @Override
    public ShopBalanceAdapter.IncomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == typeAccount) {
            return new IncomeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_qr_account, parent, false));
        } else if (viewType == typeCloseCard)
            return new IncomeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_qr_close_card, parent, false));
        else if (viewType == typeCloseList)
            return new IncomeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_qr_close_list, parent, false));
        // This is reached only for a view type other than the three constants.
        return null;
    }

    @Override
    public void onBindViewHolder(ShopBalanceAdapter.IncomeViewHolder holder, final int position) {
        if (position < shopList.size()) {
            holder.shopNameText.setText(shopList.get(position).shopName + ": ");
            holder.shopMoneyText.setText(shopList.get(position).banlance.value + "元");
        } else if (position == shopList.size()) {

            bindFooter(holder);

        } else if (incomeList.size() > 0) {
            // With 2 shops, position 4 maps to income index 4 - 1 - 2 = 1.
            bindIncomeItem(incomeList.get(position - 1 - shopList.size()), holder);
            holder.clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole income list and the row's index go to the listener. The listener
                    // must be set before any income row is tapped, because it is called without a
                    // null check.
                    listener.onItemClick(incomeList, position - 1 - shopList.size());
                }
            });
        }

    }

    private void bindIncomeItem(IncomeInfo.IncomeBean incomeBean, IncomeViewHolder holder) {
        // The rendering matches IncomeListAdapter: formatted time, a plain-decimal amount with an
        // enlarged span, and a green 已划款 or grey 待划款 status.
        holder.timeText.setText(DateUtils2.formatTime(Long.valueOf(incomeBean.createTime)));
        BigDecimal bigDecimal = new BigDecimal(incomeBean.amount);
        SpanUtils.setEnlargedText(holder.moneyText, bigDecimal.toPlainString() + "元");

        if ("已划款".equals(incomeBean.settleStatusMsg)) {
            holder.stateText.setTextColor(Color.parseColor("#8ed451"));
            holder.stateText.setText(incomeBean.settleStatusMsg);
        } else {
            holder.stateText.setTextColor(Color.parseColor("#bebebe"));
            holder.stateText.setText("待划款");
        }
    }

    public void bindFooter(IncomeViewHolder holder) {
        holder.accountNumberText.setText(accountNumber);
        holder.accountNameText.setText(accountName);
    }

    @Override
    public int getItemCount() {
        // The footer row always counts, so with no shops and no incomes there is still one row.
        if (shopList.size() == 0) {
            return incomeList.size() + 1;
        } else if (shopList.size() > 0) {
            return incomeList.size() + 1 + shopList.size();
        }
        return 0;
    }

    class IncomeViewHolder extends RecyclerView.ViewHolder {
        private final TextView shopNameText;
        private final TextView shopMoneyText;
        private final TextView accountNameText;
        private final TextView accountNumberText;
        private final TextView timeText;
        private final TextView moneyText;
        private final TextView stateText;
        private final LinearLayout clickLayout;

        /**
         * Every id is looked up whatever the layout, and an id missing from a given layout leaves
         * its field null. That is why each bind path uses only its own section's views.
         */
        public IncomeViewHolder(View itemView) {
            super(itemView);
            shopNameText = (TextView) itemView.findViewById(R.id.shop_name);
            shopMoneyText = (TextView) itemView.findViewById(R.id.shop_money);
            accountNameText = (TextView) itemView.findViewById(R.id.tv_account_name);
            accountNumberText = (TextView) itemView.findViewById(R.id.tv_accoun_number);
            timeText = (TextView) itemView.findViewById(R.id.item_tv_time);
            moneyText = (TextView) itemView.findViewById(R.id.item_tv_money);
            stateText = (TextView) itemView.findViewById(R.id.item_tv_state);
            clickLayout = (LinearLayout) itemView.findViewById(R.id.ll_itemClick);
        }
    }

    public interface OnIncomeItemClickListener {
        void onItemClick(List<IncomeInfo.IncomeBean> incomeBeans, int position);
    }
}
