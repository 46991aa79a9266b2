/*
 * Displays the goods of the selected series in a RecyclerView, each row showing name, price and
 * stock. A tapped item is reported to an optional listener. setGoods replaces the whole list,
 * treats null as empty and redraws everything.
 */
package com.rennelio.customer.ivcvc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer.ivcvc.bean.XcCustomVO;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品管理右侧：所选系列的商品（名称、价格、库存），点击进入编辑
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsHolder> {
    private Context context;
    /**
     * Starts empty so getItemCount works before the first setGoods call.
     */
    private List<XcCustomVO.GoodList> goods = new ArrayList<>();
    private GoodsListener listener;

    public GoodsAdapter(Context context) {
        this.context = context;
    }

    public void setGoods(List<XcCustomVO.GoodList> goods) {
        // The given list is kept by reference rather than copied, so later changes to it appear on
        // the next redraw.
        this.goods = goods == null ? new ArrayList<XcCustomVO.GoodList>() : goods;
        notifyDataSetChanged();
    }

    public void setListener(GoodsListener listener) {
        this.listener = listener;
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(context).inflate(R.layout.item_ivcvc_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        // Captured as final so the click listener reports the item bound at this moment.
        final XcCustomVO.GoodList good = goods.get(position);
        holder.name.setText(good.getGoodsName());
        // Price and stock are shown as received, with no formatting; for example, price "12.5"
        // appears as ¥12.5.
        holder.price.setText("¥" + good.getPrice());
        holder.stock.setText("库存 " + good.getStock());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGoodsClick(good);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        TextView name, price, stock;

        GoodsHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            stock = (TextView) itemView.findViewById(R.id.tv_goods_stock);
        }
    }

    public interface GoodsListener {
        void onGoodsClick(XcCustomVO.GoodList good);
    }
}
