/*
 * Binds the sub-accounts of one AccountListVo to RecyclerView rows that show the alias, the bank
 * name with a partly masked holder name, a shortened card number and the balance in yuan. The
 * adapter keeps the caller's AccountListVo object itself, so addSubAccounts grows that same
 * subAccounts list and then refreshes every row. A row tap hands the bound SubAccountsBean to
 * whatever OnAccountClickListener was last set, and no listener is required.
 */
package com.rennelio.customer.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.home.bean.AccountListVo;
import com.rennelio.customer_df.R;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountViewHolder> {
    Context context;
    OnAccountClickListener listener;
    AccountListVo accountList;

    public AccountAdapter(Context context, AccountListVo accountList) {
        this.context = context;
        this.accountList = accountList;
    }

    /**
     * Appends the new page's subAccounts to the held list and redraws every row. The held
     * subAccounts list must already exist here, whereas getItemCount treats a missing list as
     * empty.
     */
    public void addSubAccounts(AccountListVo accountList) {
        this.accountList.subAccounts.addAll(accountList.subAccounts);
        notifyDataSetChanged();
    }
    public void setOnAccountClickListener(OnAccountClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the row root's layout_ parameters are not
        // resolved against the RecyclerView.
        View view = View.inflate(context, R.layout.item_prat_income, null);
        return new AccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        final AccountListVo.SubAccountsBean account = accountList.subAccounts.get(position);
        holder.nameText.setText(account.accountAlias);
        // The listener field is read at tap time, so a listener set after binding still receives
        // clicks.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAccountClick(account);
                }
            }
        });
        char[] chars;
        StringBuffer sb;
        // A null holder, or one of 0 or 1 characters, shows the bank name alone.
        holder.bankNameText.setText(account.bankName);
        if (account.holder != null) {
            chars = account.holder.toCharArray();
            if (chars.length > 1) {
                // mask the second character of the holder's name
                sb = new StringBuffer();
                for (int i = 0; i < chars.length; i++) {
                    if (i == 1) {
                        // Example: holder "ABC" with bank "X" gives "X(A * C)", and holder "AB"
                        // gives "X(A * )".
                        sb.append(" * ");
                    } else {
                        sb.append(chars[i]);
                    }
                }
                holder.bankNameText.setText(account.bankName + "(" + sb.toString() + ")");
            }
        }
        // The text is cleared first because rows are recycled: a null card number would otherwise
        // keep the previous account's text.
        holder.cardNumberText.setText("");
        if (account.bankCardNo != null) {
            chars = account.bankCardNo.toCharArray();
            if (chars.length > 4) {
                // show only the first and last four digits of the card number
                sb = new StringBuffer().append(chars[0]).append(chars[1]).append(chars[2]).append(chars[3]).append(" **** **** ").append(chars[chars.length - 4])
                        .append(chars[chars.length - 3]).append(chars[chars.length - 2]).append(chars[chars.length - 1]);

                // Example: "1234567890123456" becomes "1234 **** **** 3456", and a five-character
                // number such as "12345" reuses digits to give "1234 **** **** 2345".
                holder.cardNumberText.setText(sb.toString());
            } else {
                // A number of four characters or fewer is shown unmasked.
                holder.cardNumberText.setText(account.bankCardNo);
            }
        }
        holder.amountText.setText(account.balance + "元");
    }


    @Override
    public int getItemCount() {
        // A null subAccounts list yields zero rows.
        return accountList.subAccounts == null ? 0 : accountList.subAccounts.size();
    }

    class AccountViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layout;
        private TextView amountText;
        private TextView bankNameText;
        private TextView nameText;
        private TextView cardNumberText;

        public AccountViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.home_rl_pay_record);
            amountText = (TextView) itemView.findViewById(R.id.tv_prat_money);
            bankNameText = (TextView) itemView.findViewById(R.id.tv_account_name);
            nameText = (TextView) itemView.findViewById(R.id.name);
            cardNumberText = (TextView) itemView.findViewById(R.id.tv_accoun_number);
        }
    }

    public interface OnAccountClickListener {
       void onAccountClick(AccountListVo.SubAccountsBean subAccountsBean);
    }
}
