/*
 * Lists shops in a RecyclerView, each with a toggle for whether its card is open and a pair of
 * default dates. The constructor computes an open date of today and a close date 180 days later,
 * both as yyyy-MM-dd. Each bind stamps those dates into the shop. Tapping the icon flips the
 * shop's openCard flag and swaps which layout shows. getUnopenedShops then collects the shops
 * whose flag is still false.
 */
package com.rennelio.customer.rouleau.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShopDeployAdapter extends RecyclerView.Adapter<ShopDeployAdapter.ShopDeployHolder> {
    private List<ShopInfo> shops;
    private Context context;
    /**
     * Both dates are fixed at construction and written into every shop on bind.
     */
    private String openTime;
    private String closeTime;
    /**
     * Shared by both date setters. setDefaultCloseTime moves it forward, so afterwards it no
     * longer holds the current date.
     */
    private Calendar calendar;

    @Override
    public void onBindViewHolder(final ShopDeployHolder holder, final int position) {
        holder.shopNameView.setText(shops.get(position).getShopName());
        holder.cardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the model flag first, then redraws from it, so the view and the shop stay
                // in step.
                shops.get(position).setOpenCard(!shops.get(position).getOpenCard());
                updateCardState(holder, shops.get(position).getOpenCard());

            }
        });
        holder.openTimeView.setText(openTime);
        // Each bind overwrites the shop's dates with the defaults, replacing any values it held
        // before.
        shops.get(position).setCardOpenTime(openTime);
        holder.closeTimeView.setText(closeTime);
        shops.get(position).setCardCloseTime(closeTime);
        updateCardState(holder, shops.get(position).getOpenCard());

    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    /**
     * false shows openLayout and hides closedLayout; true shows the reverse, each with its
     * matching icon.
     */
    private void updateCardState(ShopDeployHolder holder, boolean open) {
        if (!open) {
            holder.cardIcon.setImageResource(R.drawable.infrom_open);
            holder.openLayout.setVisibility(View.VISIBLE);
            holder.closedLayout.setVisibility(View.GONE);
        } else {
            holder.cardIcon.setImageResource(R.drawable.infrom_close);
            holder.openLayout.setVisibility(View.GONE);
            holder.closedLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds a new list; shops are the same objects, so changes to them reach the adapter's data.
     */
    public List<ShopInfo> getUnopenedShops() {
        List<ShopInfo> unOpenedShops = new ArrayList<ShopInfo>();
        for (ShopInfo shop : shops) {
            if (!shop.getOpenCard()) {
                unOpenedShops.add(shop);
            }
        }

        return unOpenedShops;
    }

    public ShopDeployAdapter(Context context, List<ShopInfo> shops) {
        this.context = context;
        this.shops = shops;
        this.calendar = Calendar.getInstance();
        // Order matters: the open date must be read before setDefaultCloseTime advances the
        // calendar.
        setDefaultOpenTime();
        setDefaultCloseTime();
    }

    @Override
    public ShopDeployHolder onCreateViewHolder(ViewGroup viewgroup, int i) {

        View convertView = View.inflate(context, R.layout.item_opendeploy, null);

        return new ShopDeployHolder(convertView);
    }

    public void setDefaultOpenTime() {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        openTime = year + "-" + padZero("" + month) + "-" + padZero("" + day);
    }

    /**
     * Pads only one-character values, e.g. month 3 becomes "03" while "12" is returned as is.
     */
    public String padZero(String value) {
        if (value.length() == 1) {
            return "0" + value;
        } else {
            return value;
        }
    }

    public void setDefaultCloseTime() {

        // Adds 180 days to the shared calendar. Each further call adds another 180, and
        // setDefaultOpenTime called afterwards would read the advanced date.
        calendar.add(calendar.DAY_OF_MONTH, 180);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        closeTime = year + "-" + padZero("" + month) + "-" + padZero("" + day);
    }

    class ShopDeployHolder extends RecyclerView.ViewHolder {
        private TextView shopNameView;
        private LinearLayout openLayout;
        private LinearLayout closedLayout;
        private TextView openTimeView;
        private TextView closeTimeView;
        private ImageView cardIcon;

        public ShopDeployHolder(View convertView) {
            super(convertView);
            shopNameView = (TextView) convertView.findViewById(R.id.item_shopname);
            openLayout = (LinearLayout) convertView.findViewById(R.id.ll_open);
            cardIcon = (ImageView) convertView.findViewById(R.id.card_isopne);
            openTimeView = (TextView) convertView.findViewById(R.id.tv_open_time);
            closeTimeView = (TextView) convertView.findViewById(R.id.close_tiem);
            closedLayout = (LinearLayout) convertView.findViewById(R.id.tv_noopen);
        }
    }
}
