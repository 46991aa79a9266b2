/*
 * Lists discount options as selectable chips in a RecyclerView and reports the chosen scale. The
 * first option starts selected. Tapping a chip moves the selection, redraws all chips and asks the
 * listener to refresh the pay button. getSelectedScale turns the chosen option's text into a
 * ten-based scale.
 */
package com.rennelio.customer.ivcvc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer.ivcvc.bean.DiscountInitVO;
import com.rennelio.customer_df.R;

import java.util.List;

/**
 * 优惠页的折扣选项；"-1"为不打折（10折），选中一项后通知刷新收银金额
 */
public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.DiscountHolder> {
    private Context context;
    private List<DiscountInitVO> discounts;
    /**
     * Index into discounts that getSelectedScale reads directly, so the list must hold at least
     * one entry when that method is called.
     */
    private int selected = 0;
    private OnDiscountSelectListener listener;

    public DiscountAdapter(Context context, List<DiscountInitVO> discounts) {
        this.context = context;
        this.discounts = discounts;
    }

    public void setOnDiscountSelectListener(OnDiscountSelectListener listener) {
        this.listener = listener;
    }

    /** 选中的折扣（10分制），不打折为10 */
    public double getSelectedScale() {
        // For example, "8.5" yields 8.5. "-1" yields 10 because it is negative, and text that
        // cannot be parsed, including null, also yields 10, which means full price.
        String discount = discounts.get(selected).getDiscount();
        try {
            double scale = Double.parseDouble(discount);
            return scale < 0 ? 10d : scale;
        } catch (Exception e) {
            return 10d;
        }
    }

    @Override
    public DiscountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DiscountHolder(LayoutInflater.from(context).inflate(R.layout.item_ivcvc_discount, parent, false));
    }

    @Override
    public void onBindViewHolder(DiscountHolder holder, final int position) {
        String discount = discounts.get(position).getDiscount();
        // Only the exact text "-1" is labelled as no discount. Any other negative value is still
        // shown with the discount suffix, but getSelectedScale treats it as 10.
        holder.name.setText("-1".equals(discount) ? "不打折" : discount + "折");
        holder.name.setBackgroundResource(position == selected ? R.drawable.kx_shape_select : R.drawable.kx_shape);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = position;
                // All chips are redrawn so the previously selected one gets its normal background
                // back.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.refreshPayButton();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return discounts.size();
    }

    static class DiscountHolder extends RecyclerView.ViewHolder {
        TextView name;

        DiscountHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_discount_name);
        }
    }

    public interface OnDiscountSelectListener {
        void refreshPayButton();
    }
}
