/*
 * Shows reduce or share activities of one type in a RecyclerView. Each row has the activity's name
 * and a status text from CouponListAdapter.stateText, and a tap hands the item and the adapter's
 * current type to the listener. setData replaces the list, addData appends to it, and
 * updateCouponState rewrites the status of rows whose activity number matches.
 */
package com.rennelio.customer.rouleau.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer.rouleau.domain.DlbReduceCoupon;
import com.rennelio.customer.rouleau.domain.DlbShareCoupon;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 立减（REDUCE）或分享（SHARE）活动列表：名称与状态，点击一行交给监听者
 */
public class CouponAdapter<T> extends RecyclerView.Adapter<CouponAdapter.CouponHolder> {

    public interface CouponAdapterListener {
        void onCouponClick(Object item, String type);
    }

    private List<T> coupons;
    /**
     * One type for all rows; setData and addData overwrite it.
     */
    private String type;
    private CouponAdapterListener listener;

    public CouponAdapter(List<T> coupons, String type) {
        // Keeps the caller's list itself, not a copy, and a null list becomes an empty one.
        this.coupons = coupons == null ? new ArrayList<T>() : coupons;
        this.type = type;
    }

    public void setListener(CouponAdapterListener listener) {
        this.listener = listener;
    }

    public void setData(List<T> data, String type) {
        // Copies the given list, so later addData calls append to the copy, not to the caller's
        // list.
        this.coupons = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        this.type = type;
        notifyDataSetChanged();
    }

    public void addData(List<T> data, String type) {
        if (data != null) {
            // Appends to the current list, which right after construction is the caller's own
            // list. The type is replaced even when data is null.
            coupons.addAll(data);
        }
        this.type = type;
        notifyDataSetChanged();
    }

    /** 管理页改了状态后，列表里同一活动的状态跟着改 */
    public void updateCouponState(String couponNum, String status, String couponType) {
        for (int i = 0; i < coupons.size(); i++) {
            // Every matching row is updated, not just the first. A null couponNum matches nothing,
            // and items of other classes give a null number that never equals it.
            if (couponNum != null && couponNum.equals(numOf(coupons.get(i)))) {
                T item = coupons.get(i);
                if (item instanceof DlbReduceCoupon.ActivityList) {
                    ((DlbReduceCoupon.ActivityList) item).setStatus(status);
                } else if (item instanceof DlbShareCoupon.ActivityList) {
                    ((DlbShareCoupon.ActivityList) item).setStatus(status);
                }
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Returns the activity number for either activity class, and null for anything else.
     */
    private String numOf(T item) {
        if (item instanceof DlbReduceCoupon.ActivityList) {
            return ((DlbReduceCoupon.ActivityList) item).getActivityNum();
        }
        return item instanceof DlbShareCoupon.ActivityList ? ((DlbShareCoupon.ActivityList) item).getActivityNum() : null;
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        final T item = coupons.get(position);
        if (item instanceof DlbReduceCoupon.ActivityList) {
            holder.name.setText(((DlbReduceCoupon.ActivityList) item).getName());
            holder.state.setText(CouponListAdapter.stateText(((DlbReduceCoupon.ActivityList) item).getStatus()));
        } else if (item instanceof DlbShareCoupon.ActivityList) {
            holder.name.setText(((DlbShareCoupon.ActivityList) item).getName());
            holder.state.setText(CouponListAdapter.stateText(((DlbShareCoupon.ActivityList) item).getStatus()));
        }
        // type is read from the field at click time, so a row bound before a setData call reports
        // the newer type.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCouponClick(item, type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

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
