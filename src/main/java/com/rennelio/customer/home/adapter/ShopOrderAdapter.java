/*
 * Lists shops with today's and yesterday's amounts and reports a tapped row's shop to the
 * listener. The list is kept sorted by shop name with a Chinese-locale Collator, both when the
 * adapter is built and after each addShops.
 */
package com.rennelio.customer.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennelio.customer.home.bean.ShopListItemVO;
import com.rennelio.customer.utils.SpanUtils;
import com.rennelio.customer_df.R;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ShopOrderAdapter extends RecyclerView.Adapter {

    private Context context;
    List<ShopListItemVO> shops;


    //list排序
    private void sortShops() {
        // A Chinese-locale Collator orders names by that locale's collation rules rather than by
        // raw character codes.
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Comparator comparator = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareShops((ShopListItemVO) o1, (ShopListItemVO) o2);
            }

            public int compareShops(ShopListItemVO e1, ShopListItemVO e2) {
                return collator.compare(e1.getName(), e2.getName());
            }
        };
        // Sorts the shared list in place, so shops must be non-null here even though getItemCount
        // accepts null.
        Collections.sort(shops, comparator);
    }

    public ShopOrderAdapter(Context context, List<ShopListItemVO> shops) {

        this.context = context;
        this.shops = shops;
        // Sorting here reorders the caller's own list as well.
        sortShops();
    }


    /**
     * New shops are appended and the whole list is re-sorted before the redraw, so they land among
     * the existing rows and existing shops may move to new positions.
     */
    public void addShops(List<ShopListItemVO> list) {
        shops.addAll(list);
        sortShops();
        notifyDataSetChanged();
    }

    OnShopClickListener listener;

    @Override
    public ShopOrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_order, null);
        return new ShopOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh2, final int position) {

        ShopOrderViewHolder h = (ShopOrderViewHolder) vh2;
        h.nameView.setText(shops.get(position).getName());
        // Each amount becomes text with a 元 suffix before SpanUtils styles it; yesterday's figure
        // is handled the same way.
        SpanUtils.setEnlargedText(h.amountView, "" + shops.get(position).getTodayAmount() + "元");
        SpanUtils.setEnlargedText(h.yesterdayAmountView, "" + shops.get(position).getYesterdayAmount() + "元");

        h.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                // The shop is read from the list at tap time using the bound position.
                listener.onShopClick(shops.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return shops == null ? 0 : shops.size();
    }

    public interface OnShopClickListener {
        public void onShopClick(ShopListItemVO vo);
    }

    public void setOnShopClickListener(OnShopClickListener listener) {
        this.listener = listener;
    }


    class ShopOrderViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout clickView;
        public TextView nameView, amountView, yesterdayAmountView;

        public ShopOrderViewHolder(View itemView) {
            super(itemView);
            clickView = (LinearLayout) itemView.findViewById(R.id.rl_order_click);
            nameView = (TextView) itemView.findViewById(R.id.tv_order_shopname);
            amountView = (TextView) itemView.findViewById(R.id.tv_orde_mouny);
            yesterdayAmountView = (TextView) itemView.findViewById(R.id.tv_yestoday_mouny);
        }
    }

}
