/*
 * Lists the goods of an order for refund selection. Each goods object's openCard flag is its
 * selected state and is kept on the object itself, so getGoods returns the selection as well as
 * the data. Tapping a row flips its flag, passes the whole list to the listener and redraws.
 * setAllOpenCard and isAllOpenCard let the host drive a select-all control.
 */
package com.rennelio.customer.ivcvc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.ivcvc.bean.CompletedOrderMainListVO;
import com.rennelio.customer_df.R;

import java.util.List;

public class RefundGoodsAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * getItemCount tolerates null here, but the binding and select-all methods read it directly.
     */
    List<CompletedOrderMainListVO.List.Goods> goods;
    OnGoodsChangedListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder always builds a RefundViewHolder.
        bindHolder((RefundViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 重置是否全部选中
     */
    public void setAllOpenCard(boolean isSelect) {
        // Sets every flag to the same value and redraws; the change listener is not called.
        for (int i = 0; i < goods.size(); i++) {
            goods.get(i).setOpenCard(isSelect);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns false at the first unselected item and true only when none is unselected, so an
     * empty list counts as all selected. For example, with three goods where the second is
     * unselected, it returns false when i is 1.
     */
    public boolean isAllOpenCard() {
        boolean all = false;
        for (int i = 0; i < goods.size(); i++) {
            if (!goods.get(i).isOpenCard()) {
                return all;
            }
        }
        all = true;
        return all;
    }

    public List<CompletedOrderMainListVO.List.Goods> getGoods() {
        return goods;
    }

    public RefundGoodsAdapter(Context context,
                              List<CompletedOrderMainListVO.List.Goods> goods) {
        this.context = context;
        this.goods = goods;
    }

    public RefundViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_refund_list, null);
        return new RefundViewHolder(view);
    }

    public void bindHolder(final RefundViewHolder holder, int position) {
        // This local shadows the field. The click handler therefore names
        // RefundGoodsAdapter.this.goods to reach the full list.
        final CompletedOrderMainListVO.List.Goods goods = this.goods.get(position);
        holder.nameView.setText(goods.getGoodsName());
        holder.moneyView.setText(goods.getPrice() + "元");
        // Red marks a selected item and sky blue an unselected one.
        if (goods.isOpenCard()) {
            holder.flagView.setImageResource(R.drawable.shop_list_red);
        } else {
            holder.flagView.setImageResource(R.drawable.shop_list_sky);
        }

        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the item object itself. The listener receives the full list
                // with the new state, and then all rows are redrawn.
                goods.setOpenCard(!goods.isOpenCard());
                if (listener != null) {
                    listener.onChanged(RefundGoodsAdapter.this.goods);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    public void setOnGoodsChangedListener(OnGoodsChangedListener listener) {
        this.listener = listener;
    }

    public interface OnGoodsChangedListener {
        public void onChanged(List<CompletedOrderMainListVO.List.Goods> goods);
    }

    class RefundViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        private TextView moneyView;

        private ImageView flagView;//选中状态 默认不选中 ，点击选中

        private RelativeLayout cardLayout;

        public RefundViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.itv_shopname);
            moneyView = (TextView) view.findViewById(R.id.itv_shopmoney);
            flagView = (ImageView) view.findViewById(R.id.iv_shop_list_red);
            cardLayout = (RelativeLayout) view.findViewById(R.id.Rl_zz);
        }
    }
}
