/*
 * Lists each shop's cloud speaker in a RecyclerView with the shop name and a button labelled
 * unbind when bindStatus is true and bind otherwise. A click on any button hands the row's
 * ListBeanVO to the registered listener; the adapter itself sends no request and does not change
 * bindStatus.
 */
package com.rennelio.customer.mysetting.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rennelio.customer.mysetting.bean.ListBeanVO;
import com.rennelio.customer_df.R;

import java.util.List;

/**
 * 店铺云喇叭列表：已绑定的可解绑，未绑定的去绑定
 */
public class TrumpetBindingAdapter extends RecyclerView.Adapter<TrumpetBindingAdapter.TrumpetHolder> {

    private FragmentManager fragmentManager;
    private Context context;
    private List<ListBeanVO> trumpets;
    /**
     * Optional, and clicks are ignored while it is null. It is read at click time, so a listener
     * set after binding still receives clicks.
     */
    private OnTrumpetBindListener listener;

    public TrumpetBindingAdapter(FragmentManager fragmentManager, Context context, List<ListBeanVO> trumpets) {
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.trumpets = trumpets;
    }

    public void setOnTrumpetBindListener(OnTrumpetBindListener listener) {
        this.listener = listener;
    }

    @Override
    public TrumpetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrumpetHolder(LayoutInflater.from(context).inflate(R.layout.item_trumpet_binding, parent, false));
    }

    @Override
    public void onBindViewHolder(TrumpetHolder holder, int position) {
        final ListBeanVO trumpet = trumpets.get(position);
        holder.nameText.setText(trumpet.shopName);
        // Only the label depends on bindStatus; both states use the same click path.
        holder.bindButton.setText(trumpet.bindStatus ? "解绑" : "绑定");
        holder.bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTrumpetClick(trumpet);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are bound.
        return trumpets == null ? 0 : trumpets.size();
    }

    class TrumpetHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        Button bindButton;

        TrumpetHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.trumpet_shop_name);
            bindButton = (Button) itemView.findViewById(R.id.trumpet_bind);
        }
    }

    /**
     * Receives the clicked row's item; the same callback serves both bind and unbind.
     */
    public interface OnTrumpetBindListener {
        void onTrumpetClick(ListBeanVO listBeanVO);
    }
}
