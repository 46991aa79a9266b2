/*
 * Builds a sectioned list from a CustomerBinDingVO: for each shop name key in bindMap, a header
 * row with the name followed by that shop's BindBean rows. Both kinds sit in one raw list, and
 * getItemViewType tells them apart by runtime type, 0 for a String header and 1 for a BindBean,
 * which picks the layout and holder constructor. Item rows take the user's machineNum and the
 * bean's virtualMachineNum at bind time, and a tap passes both to the OnBindClickListener only
 * when neither is empty. The user is read once in the constructor, so a later change of login does
 * not reach this adapter.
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
import com.rennelio.customer.mysetting.bean.CustomerBinDingVO;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服绑卡
 */
public class CustomerBindAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Mixed raw list: each String header is followed directly by the BindBean entries of that
     * shop.
     */
    List items = new ArrayList<>();
    UserInfo user;
    OnBindClickListener listener;

    public CustomerBindAdapter(Context context) {
        this.context = context;
        user = LoginStorage.getCurrentUser(DlbApplication.getApplication());
    }

    /**
     * Old rows are cleared first, so a vo with a null bindMap leaves an empty list. Example:
     * bindMap {"Shop A": [b1, b2]} yields rows "Shop A", b1, b2 with view types 0, 1, 1; shops
     * appear in the map's keySet iteration order. vo itself must not be null.
     */
    public void setBindData(CustomerBinDingVO vo){
        items.clear();
        if(vo.bindMap==null){

            notifyDataSetChanged();
        }else {
            for (String shopName :vo.bindMap.keySet()) {

                items.add(shopName);
                items.addAll(vo.bindMap.get(shopName));
            }

            notifyDataSetChanged();
        }



    }

    public void setOnBindClickListener(OnBindClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CustomerHolder) holder, position);
    }

    /**
     * Headers get the one-argument holder, which finds only shopNameText and has no click
     * handling; items get the two-argument holder, which wires the tap. The listener is copied
     * into each item holder when it is created, so setOnBindClickListener must be called before
     * rows are created.
     */
    public CustomerHolder inflateHolder(ViewGroup parent, int viewType) {
        CustomerHolder holder = null;
        View view;
        if (viewType == 0) {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_customer_shopname, parent, false);
            holder=new CustomerHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_customer_manage, parent, false);
            holder=new CustomerHolder(view,listener);
        }
        return holder;
    }

    /**
     * Each branch uses only the views its holder found, which holds because getItemViewType sent
     * the same position to the matching layout; an item of any other type is left unbound.
     */
    public void bindHolder(CustomerHolder holder, int position) {

        if (items.get(position) instanceof String){

            holder.shopNameText.setText((String) items.get(position));
        }else if(items.get(position) instanceof CustomerBinDingVO.BindBean){
            CustomerBinDingVO.BindBean bindBean = (CustomerBinDingVO.BindBean) items.get(position);
            holder.machineNum=user.machineNum;
            holder.virtualMachineNum=bindBean.virtualMachineNum;
            holder.serialNumText.setText(bindBean.serialNum);
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof String){
            return 0;
        }else if(items.get(position) instanceof CustomerBinDingVO.BindBean){
            return 1;
        }

        // Only 0 selects the header layout in inflateHolder, so -1 gets the item layout.
        return -1;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Being static, the holder has no reference to the adapter; what a tap needs is copied into
     * machineNum and virtualMachineNum during bind.
     */
    static class CustomerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView serialNumText;
        TextView shopNameText;
        ImageView cardImage;
        String machineNum;
        String virtualMachineNum;
        OnBindClickListener listener;

        public CustomerHolder(View view) {
            super(view);
            shopNameText= (TextView) view.findViewById(R.id.tv_home_shopname);
        }

        public CustomerHolder(View view,OnBindClickListener listener) {
            super(view);
            serialNumText = (TextView) view.findViewById(R.id.scan_card_num);
            cardImage = (ImageView) view.findViewById(R.id.card_infrom_message);
            this.listener=listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // TextUtils.isEmpty treats null and "" alike, so a BindBean whose virtualMachineNum is
            // "" produces no callback.
            if(TextUtils.isEmpty(machineNum)||TextUtils.isEmpty(virtualMachineNum)){
                return;
            }
            listener.onBindClick(machineNum,virtualMachineNum);
        }
    }

    public interface OnBindClickListener {
        void onBindClick(String machineNum, String virtualMachineNum);
    }
}
