/*
 * Displays a customer's VIP cards in a RecyclerView and reports the tapped card to an optional
 * listener. Each holder records the text colours and type background its layout starts with. A
 * bind either greys a spent card, meaning a balance of zero or below, or restores those recorded
 * defaults. A discount of "--" marks a top-up card, which shows a bonus worked out by
 * calcGiftAmount. Any other discount is shown as a discount rate. addCards appends a page of cards
 * to the list and refreshes the view.
 */
package com.rennelio.customer.rouleau.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennelio.customer.home.bean.CardPhoneVO;
import com.rennelio.customer_df.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class VipCardAdapter extends RecyclerView.Adapter<VipCardAdapter.VipCardHolder> {

    public VipCardAdapter(Context context, ArrayList<CardPhoneVO.List> cards) {
        this.context = context;
        this.cards = cards;
    }

    Context context;
    ArrayList<CardPhoneVO.List> cards;

    @Override
    public void onBindViewHolder(VipCardHolder holder, final int position) {
        CardPhoneVO.List oneCard = cards.get(position);
        // A null entry returns early, leaving the recycled row showing whatever it last displayed.
        if (oneCard == null){
            return;
        }else {
            holder.card = oneCard;
        }
        holder.cardNameView.setText(oneCard.cardName);

        // The tag text depends on the card kind. Its background is the spent style whenever the
        // balance is zero or below, whichever the kind.
        if ("--".equals(oneCard.discount)) {
            holder.tagView.setText("充送");
            // cardBalance must parse as a number, or Double.valueOf throws.
            if (Double.valueOf(oneCard.cardBalance) == 0 || Double.valueOf(oneCard.cardBalance) < 0) {
                holder.tagView.setBackgroundResource(R.drawable.off_crad_zhe2);
            } else {
                holder.tagView.setBackgroundResource(R.drawable.guiaa);
            }
        } else {
            if (Double.valueOf(oneCard.cardBalance) == 0 || Double.valueOf(oneCard.cardBalance) < 0) {
                holder.tagView.setBackgroundResource(R.drawable.off_crad_zhe2);
            } else {
                holder.tagView.setBackgroundResource(R.drawable.guias);
            }
            holder.tagView.setText("折扣");
        }

        holder.quotaView.setText(oneCard.cardQuota + "元");

        if ("--".equals(oneCard.discount)) {
            // E.g. quota "300" and order "250" show "(赠送金额50.0)"; the result is a double, so it
            // always has a decimal part.
            holder.discountView.setText("(赠送金额" + calcGiftAmount(oneCard.cardQuota, oneCard.orderAmount) + ")");
        } else {
            holder.discountView.setText("(" + oneCard.discount + "折)");
        }
        holder.balanceView.setText("卡余额 " + oneCard.cardBalance + "元");
        holder.createTimeView.setText(oneCard.gmtCreate);
        // The else branch puts back the colours and background recorded when the holder was made,
        // undoing any grey left from a spent card shown earlier.
        if (Double.valueOf(oneCard.cardBalance) == 0 || Double.valueOf(oneCard.cardBalance) < 0) {
            holder.cardNameView.setTextColor(Color.parseColor("#bebebe"));
            holder.quotaView.setTextColor(Color.parseColor("#bebebe"));
            holder.discountView.setTextColor(Color.parseColor("#bebebe"));
            holder.balanceView.setTextColor(Color.parseColor("#bebebe"));
            holder.createTimeView.setTextColor(Color.parseColor("#bebebe"));
            holder.typeIcon.setBackgroundResource(R.drawable.card_off_vip);

        } else {
            holder.cardNameView.setTextColor(holder.defaultColors[0]);
            holder.quotaView.setTextColor(holder.defaultColors[1]);
            holder.discountView.setTextColor(holder.defaultColors[2]);
            holder.balanceView.setTextColor(holder.defaultColors[3]);
            holder.createTimeView.setTextColor(holder.defaultColors[4]);
            holder.typeIcon.setBackgroundDrawable(holder.defaultTypeBackground);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return cards == null ? 0 : cards.size();
    }

    /**
     * A null string counts as "0", so a null orderAmount returns the full quota; non-null values
     * must parse as doubles.
     */
    private double calcGiftAmount(String cardQuota, String orderAmount) {
        orderAmount = orderAmount == null ? "0" : orderAmount;
        cardQuota = cardQuota == null ? "0" : cardQuota;
        double giftAmount = BigDecimal.valueOf(Double.parseDouble(cardQuota)).subtract(BigDecimal.valueOf(Double.parseDouble(orderAmount))).doubleValue();

        return giftAmount;
    }

    @Override
    public VipCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_query_vip, parent, false);
        // The listener is passed in at creation, so holders made before setOnVipCardClickListener
        // keep a null listener and ignore clicks.
        VipCardHolder holder = new VipCardHolder(itemView, listener);

        return holder;
    }

    OnVipCardClickListener listener;

    public void setOnVipCardClickListener(OnVipCardClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the list given to the constructor, which must not be null.
     */
    public void addCards(ArrayList<CardPhoneVO.List> vips) {
        this.cards.addAll(vips);
        this.notifyDataSetChanged();
    }

    public interface OnVipCardClickListener {
        public void onVipCardClick(CardPhoneVO.List card);
    }

    class VipCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView cardNameView;
        TextView tagView;
        TextView quotaView;
        TextView discountView;
        TextView balanceView;
        TextView createTimeView;
        ImageView typeIcon;
        /**
         * Set on each bind and handed to the listener on click; it stays null if the bound entry
         * was null.
         */
        CardPhoneVO.List card;
        /**
         * Read from the layout before any bind changes them, in the order name, quota, discount,
         * balance, time.
         */
        ColorStateList[] defaultColors;
        Drawable defaultTypeBackground;

        public VipCardHolder(View itemView, OnVipCardClickListener listener) {
            super(itemView);
            this.cardNameView = (TextView) itemView.findViewById(R.id.tv_card_name);
            this.tagView = (TextView) itemView.findViewById(R.id.cadr_sortback);
            this.quotaView = (TextView) itemView.findViewById(R.id.tv_oncard_big);
            this.discountView = (TextView) itemView.findViewById(R.id.tv_card_sortname);
            this.balanceView = (TextView) itemView.findViewById(R.id.tv_card_money);
            this.createTimeView = (TextView) itemView.findViewById(R.id.tv_oncard_on);
            this.typeIcon = (ImageView) itemView.findViewById(R.id.card_type);
            this.defaultColors = new ColorStateList[]{cardNameView.getTextColors(), quotaView.getTextColors(),
                    discountView.getTextColors(), balanceView.getTextColors(), createTimeView.getTextColors()};
            this.defaultTypeBackground = typeIcon.getBackground();
            this.clickListener = listener;
            itemView.setOnClickListener(this);
        }

        OnVipCardClickListener clickListener;

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onVipCardClick(card);
            }
        }
    }
}
