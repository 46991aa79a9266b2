/*
 * Renders a list of sold cards, one row per card, from a list of card-sale records. Each row shows
 * the card's name, quota, balance and creation time, plus either a discount or a bonus amount. A
 * row whose balance is zero or below is drawn greyed out with a type tag. When showing is false
 * the list reports no rows at all. Views are recycled, so every colour and tag is set on each call
 * to keep a reused row from keeping an earlier card's look.
 */
package com.rennelio.customer.rouleau.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennelio.customer.rouleau.domain.DetailedCardSellInfo;
import com.rennelio.customer_df.R;

import java.math.BigDecimal;
import java.util.List;

public class CardSellAdapter extends BaseAdapter {
    Context context;
    List<DetailedCardSellInfo.SellList> sells;
    /**
     * When false, getCount reports zero rows even though the list is still held.
     */
    boolean showing;

    public CardSellAdapter(Context context, List<DetailedCardSellInfo.SellList> sells, boolean showing) {
        this.context = context;
        this.sells = sells;
        this.showing =showing;
    }
    /**
     * Returns the list held since construction, so callers see and can change the adapter's data.
     */
    public List<DetailedCardSellInfo.SellList> getSells(){
        return sells;
    }

    @Override
    public int getCount() {
        return showing? sells.size():0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A reused row keeps its old text and colours; everything below overwrites them.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listview_sell_query, null);
        }

        TextView tv_sell_card_name = (TextView) convertView.findViewById(R.id.tv_sell_card_name);
        TextView tv_item_sell_money = (TextView) convertView.findViewById(R.id.tv_item_sell_money);
        TextView tv_sell_balance = (TextView) convertView.findViewById(R.id.tv_sell_balance);
        TextView tv_item_sell_time = (TextView) convertView.findViewById(R.id.tv_item_sell_time);
        TextView tv_sortback = (TextView) convertView.findViewById(R.id.tv_sortback);
        TextView tv_huor_one = (TextView) convertView.findViewById(R.id.card_hint);
        ImageView card_kind = (ImageView) convertView.findViewById(R.id.card_kind);
        ImageView card_type = (ImageView) convertView.findViewById(R.id.card_type);

        // A discount of "--" marks a top-up card with a bonus: cardQuota minus orderAmount, worked
        // in BigDecimal. For example "500" and "400" give 100.0, shown as "(赠送金额：100.0元)". Both
        // strings must parse as numbers.
        if (sells.get(i).discount.equals("--")) {
            card_kind.setBackgroundResource(R.drawable.card_send);
            tv_huor_one.setText("(赠送金额：" + (String.valueOf(BigDecimal.valueOf(Double.valueOf(sells.get(i).cardQuota)).subtract(BigDecimal.valueOf(Double.valueOf(sells.get(i).orderAmount))).doubleValue()))+"元)");
        } else {
            card_kind.setBackgroundResource(R.drawable.zekoukazz);
            tv_huor_one.setText("(折扣：" + sells.get(i).discount+")");
        }

        tv_item_sell_money.setText(sells.get(i).cardQuota + "元");
        tv_sell_card_name.setText(sells.get(i).cardName);
        tv_sell_balance.setText("卡余额：" + sells.get(i).cardBalance);
        tv_item_sell_time.setText(sells.get(i).gmtCreate);
        // A balance of zero or below replaces the badge chosen above with the spent one, so this
        // check must come after that choice. cardBalance must parse as a number.
        if (Double.valueOf(sells.get(i).cardBalance) == 0 || Double.valueOf(sells.get(i).cardBalance) < 0) {
            card_kind.setBackgroundResource(R.drawable.off_crad_zhe2);

            card_type.setBackgroundResource(R.drawable.card_off_vip);
            tv_sell_card_name.setTextColor(Color.parseColor("#bebebe"));
            tv_item_sell_money.setTextColor(Color.parseColor("#bebebe"));
            tv_sell_balance.setTextColor(Color.parseColor("#bebebe"));
            tv_item_sell_time.setTextColor(Color.parseColor("#bebebe"));
            tv_huor_one.setTextColor(Color.parseColor("#bebebe"));
            // Only spent cards get a text tag naming their kind.
            if (sells.get(i).discount.equals("--")) {
                tv_sortback.setText("充送");
            } else {
                tv_sortback.setText("折扣");
            }

        } else {
            // Colours and the tag are reset here because a recycled row may still have a spent
            // card's grey look.
            card_type.setBackgroundResource(R.drawable.card_vip);
            tv_sell_card_name.setTextColor(Color.parseColor("#141414"));
            tv_item_sell_money.setTextColor(Color.parseColor("#fb6b4f"));
            tv_sell_balance.setTextColor(Color.parseColor("#141414"));
            tv_item_sell_time.setTextColor(Color.parseColor("#141414"));
            tv_huor_one.setTextColor(Color.parseColor("#141414"));
            tv_sortback.setText("");
        }

        return convertView;
    }
}
