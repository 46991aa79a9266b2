/*
 * Shows recall activities in a RecyclerView, one row per CouponVO with its name and a status label
 * built from its status code. A tap hands that row's CouponVO to the registered listener with the
 * tag "RECALL". The adapter owns the list it shows: setData swaps in a copy, appendData adds a
 * further page to it, and updateCouponState changes matching rows in place and redraws only those
 * rows. A listener set after rows are bound still gets their clicks, because each click reads the
 * listener field at the moment of the tap.
 */
package com.rennelio.customer.rouleau.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer.rouleau.domain.CouponVO;
import com.rennelio.customer_df.R;

import java.util.ArrayList;

/**
 * 召回活动列表：名称与状态，点击一行交给监听者
 */
public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.CouponHolder> {

    /**
     * Receives the tapped row's item and a tag naming the list it came from; this adapter always
     * passes "RECALL".
     */
    public interface OnItemClickListener {
        void onItemClick(Object item, String tag);
    }

    private ArrayList<CouponVO> coupons;
    private OnItemClickListener listener;

    public CouponListAdapter(ArrayList<CouponVO> coupons) {
        // A null list becomes an empty one, so getItemCount and the update loop never meet null. A
        // non-null list is kept by reference, so appendData before any setData also grows the
        // caller's list.
        this.coupons = coupons == null ? new ArrayList<CouponVO>() : coupons;
    }

    /** 状态码对应的文字 */
    static String stateText(String status) {
        // Any code not listed here is returned unchanged and shown as is; for example "DRAFT" is
        // displayed as "DRAFT".
        if ("VALID".equals(status)) {
            return "进行中";
        } else if ("PAUSE".equals(status)) {
            return "已暂停";
        } else if ("EXPIRED".equals(status) || "CLOSE".equals(status)) {
            return "已结束";
        }
        return status;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<CouponVO> data) {
        // The list is copied here, so later appendData calls change only the adapter's list and
        // not the caller's.
        coupons = data == null ? new ArrayList<CouponVO>() : new ArrayList<CouponVO>(data);
        notifyDataSetChanged();
    }

    public void appendData(ArrayList<CouponVO> data) {
        if (data != null) {
            coupons.addAll(data);
        }
        // The list is redrawn even when data is null and nothing was added.
        notifyDataSetChanged();
    }

    /**
     * The loop does not stop at the first hit, so every row whose num matches gets the new status.
     * A null couponNum matches no row.
     */
    public void updateCouponState(String couponNum, String status, String type) {
        for (int i = 0; i < coupons.size(); i++) {
            if (couponNum != null && couponNum.equals(coupons.get(i).getNum())) {
                coupons.get(i).setStatus(status);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching it gives the row the RecyclerView's
        // layout params while leaving the attach to RecyclerView.
        return new CouponHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        final CouponVO coupon = coupons.get(position);
        holder.name.setText(coupon.getName());
        holder.state.setText(stateText(coupon.getStatus()));
        // A new click listener is set on every bind, so a recycled row view reports the coupon it
        // shows now, not the one it was first bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(coupon, "RECALL");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * Looks up the two TextViews once per inflated row, so binding only sets their text.
     */
    static class CouponHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView state;

        CouponHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.coupon_name);
            state = (TextView) itemView.findViewById(R.id.coupon_state);
        }
    }
}
