/*
 * Shows machine bind records by serial number; a tap on a row sends a machine number and the
 * record's virtual machine number to the OnCardClickListener. The machine number depends on the
 * logged-in user at bind time: an admin's own machineNum, otherwise the application's owner
 * number. setData swaps the list reference and redraws, and a null list shows no rows.
 */
package com.rennelio.customer.mysetting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.mysetting.bean.MachineNotifyVO;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import java.util.List;

/**
 * 进件通知
 */
public class NotifyAdapter extends RecyclerView.Adapter<NotifyAdapter.CardHolder> {

    Context context;
    List<MachineNotifyVO.BindList> bindList;
    OnCardClickListener listener;

    public NotifyAdapter(List<MachineNotifyVO.BindList> bindList, Context context) {
        this.bindList = bindList;
        this.context = context;
    }

    /**
     * Stores the reference as given, so later changes to that list show on the next redraw.
     */
    public void setData(List<MachineNotifyVO.BindList> data){
        bindList = data;
        notifyDataSetChanged();
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        bindHolder(holder, position);
    }

    public CardHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_infrom_manage, parent, false);
        // The listener is copied into each holder when it is created, so setOnCardClickListener
        // must be called before the first rows are created; a later call reaches only holders made
        // after it.
        return new CardHolder(view, listener);
    }

    public void bindHolder(CardHolder holder, int position) {
        MachineNotifyVO.BindList fbn = bindList.get(position);

        // The current user is read again for every bound row, so a change of user or role shows on
        // the next bind; the returned user must not be null.
        UserInfo userInfo = LoginStorage.getCurrentUser(DlbApplication.getApplication());
        if (userInfo.isAdmin()){
            holder.machineNum=userInfo.machineNum;
        }else {
            holder.machineNum= DlbApplication.getApplication().getOwnerNum();
        }
        holder.virtualMachineNum=fbn.getVirtualMachineNum();
        holder.serialNumText.setText(fbn.getSerialNum());

    }

    @Override
    public int getItemCount() {

        return bindList == null ? 0 : bindList.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView serialNumText;
        ImageView cardImage;
        String machineNum;
        String virtualMachineNum;
        OnCardClickListener listener;

        public CardHolder(View view, OnCardClickListener listener) {
            super(view);
            serialNumText = (TextView) view.findViewById(R.id.scan_card_num);
            cardImage = (ImageView) view.findViewById(R.id.card_infrom_message);

            this.listener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Null or empty on either number drops the tap, so an admin whose machineNum is empty
            // gets no callbacks.
            if(TextUtils.isEmpty(machineNum)||TextUtils.isEmpty(virtualMachineNum)){
                return;
            }
            // No null check here, so a listener must be set before a tap where both numbers are
            // present.
            listener.onCardClick(machineNum, virtualMachineNum);
        }
    }

    public interface OnCardClickListener {
        void onCardClick(String machineNum, String virtualMachineNum);
    }
}
