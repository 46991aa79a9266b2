/*
 * Lists bank or branch names from BankNameInfo items and reports a tapped row's name and code to a
 * listener. setData replaces the whole list and redraws.
 */
package com.rennelio.customer.mysetting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer.mysetting.bean.BankNameInfo;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行（或支行）名称列表
 */
public class BankNameAdapter extends RecyclerView.Adapter<BankNameAdapter.BankHolder> {

    private Context context;
    private boolean isSubbranch;
    private List<BankNameInfo> banks = new ArrayList<>();
    private OnBankSelectListener listener;

    public BankNameAdapter(Context context, boolean isSubbranch) {
        this.context = context;
        this.isSubbranch = isSubbranch;
    }

    public void setData(List<BankNameInfo> banks) {
        // The given list is kept, not copied, so later changes by the caller show on the next
        // redraw. Null is allowed and gives zero rows.
        this.banks = banks;
        notifyDataSetChanged();
    }

    public void setOnBankSelectListener(OnBankSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public BankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BankHolder(LayoutInflater.from(context).inflate(R.layout.item_bank_name, parent, false));
    }

    @Override
    public void onBindViewHolder(BankHolder holder, int position) {
        // bank is final so each row's listener keeps its own item.
        final BankNameInfo bank = banks.get(position);
        holder.nameText.setText(bank.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set.
                if (listener != null) {
                    listener.onBankSelected(bank.name, bank.code);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setData.
        return banks == null ? 0 : banks.size();
    }

    class BankHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        BankHolder(View itemView) {
            super(itemView);
            // The name view is looked up once per holder, not on every bind.
            nameText = (TextView) itemView.findViewById(R.id.bank_name);
        }
    }

    public interface OnBankSelectListener {
        void onBankSelected(String name, String code);
    }
}
