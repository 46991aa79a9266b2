/*
 * Shows a search row at position 0 followed by one row per sub-account, so account indices are
 * shifted by one. The search button and a tap on a sub-account both call the same onSearch
 * listener. The button passes the typed key, and a tapped row passes that account's number.
 * addData appends further pages into the same list object and redraws all rows.
 */
package com.rennelio.customer.mysetting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rennelio.customer.home.bean.AccountListVo;
import com.rennelio.customer_df.R;

import java.util.ArrayList;

/**
 * 子账户列表：首行为编号搜索框，点击子账户按其编号查询
 */
public class AccountListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private AccountListVo accounts;
    private OnSearchListener listener;

    public AccountListAdapter(Context context, AccountListVo accounts) {
        this.context = context;
        this.accounts = accounts;
        // Guarantees a non-null list, which getItemCount and addData rely on; this changes the
        // caller's object.
        if (accounts.subAccounts == null) accounts.subAccounts = new ArrayList<>();
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    public void addData(AccountListVo more) {
        // Appends into the list held by the first AccountListVo; a null list in more adds nothing.
        if (more.subAccounts != null) accounts.subAccounts.addAll(more.subAccounts);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the search row, 1 a sub-account row.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.item_account_search : R.layout.item_account_list;
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            // Final so the click listener reads the text at click time, trimmed.
            final EditText keyInput = (EditText) holder.itemView.findViewById(R.id.account_key);
            holder.itemView.findViewById(R.id.account_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search(keyInput.getText().toString().trim());
                }
            });
            // The search row has no account data to bind.
            return;
        }
        // Position 1 maps to index 0, e.g. position 3 shows subAccounts[2].
        final AccountListVo.SubAccountsBean account = accounts.subAccounts.get(position - 1);
        ((TextView) holder.itemView).setText(account.accountAlias + "  " + account.subCustomerNum);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(account.subCustomerNum);
            }
        });
    }

    private void search(String key) {
        // Without a listener, clicks do nothing.
        if (listener != null) listener.onSearch(key);
    }

    @Override
    public int getItemCount() {
        // One extra row for the search box, so an empty list still shows 1 row.
        return accounts.subAccounts.size() + 1;
    }

    public interface OnSearchListener {
        void onSearch(String keyContent);
    }
}
