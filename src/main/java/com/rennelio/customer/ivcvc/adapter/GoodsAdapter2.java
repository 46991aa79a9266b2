/*
 * Lists the goods of a completed order, each as a name and a price in yuan, for a ListView or
 * similar AdapterView. getView recycles rows by keeping a GoodsViewHolder in the row's tag, so
 * each row's two TextViews are looked up only once. A null goods list shows as empty.
 */
package com.rennelio.customer.ivcvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennelio.customer.ivcvc.bean.CompletedOrderMainListVO;
import com.rennelio.customer_df.R;

import java.util.List;

/**
 * Adapter - 商品信息
 */
public class GoodsAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CompletedOrderMainListVO.List.Goods> goods;

    public GoodsAdapter2(Context context, List<CompletedOrderMainListVO.List.Goods> data) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.goods = data;
    }

    @Override
    public int getCount() {
        // Zero rows for a null list, so getView is never asked for a position in a null list.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods == null ? 0 : goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompletedOrderMainListVO.List.Goods vo = goods.get(position);

        GoodsViewHolder holder;
        // Each new row gets a holder stored as its tag; a recycled convertView already carries
        // one, which saves repeating the findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_ivcvc_refund_info_item, parent, false);
            holder = new GoodsViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }
        // Concatenation turns the price into text, e.g. a price of 12.5 shows as "12.5元".
        holder.priceText.setText(vo.getPrice() + "元");
        holder.goodsNameText.setText(vo.getGoodsName());
        return convertView;
    }

    /**
     * Static and owned by a single row view; holds that row's name and price views.
     */
    static class GoodsViewHolder {
        TextView goodsNameText;
        TextView priceText;

        GoodsViewHolder(View view) {
            goodsNameText = (TextView) view.findViewById(R.id.goods_man);
            priceText = (TextView) view.findViewById(R.id.goods_amount);
        }
    }
}
