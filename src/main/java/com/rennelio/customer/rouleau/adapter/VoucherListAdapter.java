/*
 * Lists vouchers with their status, type, face value, spending threshold, counts and active
 * period. Each row's status picks a badge and its type picks an icon, a label and a colour. The
 * date range has dashes replaced by dots. Tapping a row passes its voucher to an optional
 * listener, read at tap time, so the listener can be set before or after the rows are drawn.
 * setVouchers replaces the list and addVouchers appends to it. Both ignore null and refresh the
 * view.
 */
package com.rennelio.customer.rouleau.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennelio.customer.rouleau.domain.OnVoucherList;
import com.rennelio.customer_df.R;

import java.util.List;

public class VoucherListAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null until setVouchers is given a list; count and item lookups treat null as empty.
     */
    List<OnVoucherList.VoucherList> vouchers;

    public VoucherListAdapter(Context context, List<OnVoucherList.VoucherList> vouchers) {
        this.context =context;
        this.vouchers = vouchers;
    }

    @Override
    public int getCount() {
        return vouchers==null?0:vouchers.size();
    }

    @Override
    public Object getItem(int i) {
        // With a null list this returns a fresh empty voucher instead of reading an index.
        return vouchers==null?(new OnVoucherList()).new VoucherList():vouchers.get(i);
    }


    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView==null){
            convertView = View.inflate(context, R.layout.item_voucher_list,null);
        }
        LinearLayout LayoutVoucher =  (LinearLayout) convertView.findViewById(R.id.layout_voucher);
        ImageView status_coupon = (ImageView) convertView.findViewById(R.id.status_coupon);
        ImageView list_coupon_head = (ImageView) convertView.findViewById(R.id.list_coupon_head);
        TextView list_coupon_type = (TextView) convertView.findViewById(R.id.list_coupon_type);
        TextView amount_start_unit = (TextView) convertView.findViewById(R.id.amount_start_unit);
        TextView amount_start = (TextView) convertView.findViewById(R.id.amount_start);
        TextView make_condition = (TextView) convertView.findViewById(R.id.make_condition);
        TextView list_coupon_name = (TextView) convertView.findViewById(R.id.list_coupon_name);
        TextView cumulative_distribution = (TextView) convertView.findViewById(R.id.cumulative_distribution);
        TextView remaining_quantity = (TextView) convertView.findViewById(R.id.remaining_quantity);
        TextView cumulative_use = (TextView) convertView.findViewById(R.id.cumulative_use);
        TextView action_time = (TextView) convertView.findViewById(R.id.action_time);
        // The cast holds because getItem returns either an entry of the list or a new VoucherList.
        final OnVoucherList.VoucherList voucherList = (OnVoucherList.VoucherList) getItem(i);

        // status must not be null, since a switch on a null String throws. Other values leave the
        // badge from a recycled row.
        switch (voucherList.status){
            case "VALID":
                status_coupon.setBackgroundResource(R.drawable.coupon_push);
                break;

            case "PAUSE":
                status_coupon.setBackgroundResource(R.drawable.coupon_pause_yellow);
                break;

            case "EXPIRED":
                status_coupon.setBackgroundResource(R.drawable.coupon_stop);
                break;
        }

        // Only these four types set the icon, label and colours; any other type keeps what the
        // recycled row showed.
        if("SHARE".equals(voucherList.voucherType)){
            list_coupon_head.setImageDrawable(context.getResources().getDrawable(R.drawable.share_coupon_img));
            list_coupon_type.setText("分享券");
            amount_start_unit.setTextColor(Color.parseColor("#9dda69"));
            amount_start.setTextColor(Color.parseColor("#9dda69"));
        }
        if("REDUCE".equals(voucherList.voucherType)){
            list_coupon_head.setImageDrawable(context.getResources().getDrawable(R.drawable.discount_coupon_img));
            list_coupon_type.setText("立减券");
            amount_start_unit.setTextColor(Color.parseColor("#fdb943"));
            amount_start.setTextColor(Color.parseColor("#fdb943"));
        }
        if("RECALL".equals(voucherList.voucherType)){
            list_coupon_head.setImageDrawable(context.getResources().getDrawable(R.drawable.recall_coupon_img));
            list_coupon_type.setText("召回券");
            amount_start_unit.setTextColor(Color.parseColor("#43d0e7"));
            amount_start.setTextColor(Color.parseColor("#43d0e7"));
        }
        if("COMMERCIAL".equals(voucherList.voucherType)){
            list_coupon_head.setImageDrawable(context.getResources().getDrawable(R.drawable.discount_coupon_img));
            list_coupon_type.setText("营销券");
            amount_start_unit.setTextColor(Color.parseColor("#fdb943"));
            amount_start.setTextColor(Color.parseColor("#fdb943"));
        }
        // The face value is clipped by formatAmount.
        amount_start.setText(formatAmount(voucherList.amount));//券面额
        make_condition.setText("满"+voucherList.leastConsumeAmount+"元可用");//满减条件
        list_coupon_name.setText(voucherList.voucherName);//券名称
        cumulative_distribution.setText("累计发放："+voucherList.giveOut);//累计发放
        remaining_quantity.setText(" (剩余有效券"+voucherList.effective+"张)");//剩余有效券
        cumulative_use.setText("累计使用："+voucherList.used);//累计使用
        String startTime;
        String endTime;
        // Dashes become dots; a missing start shows "--" alone, while a missing end shows "-"
        // after the start.
        if (voucherList.startTime==null){
            startTime = "";
        }else {
            startTime= voucherList.startTime.replace("-",".");
        }
        if (voucherList.endTime==null){
            endTime = "-";
        }else{
            endTime = voucherList.endTime.replace("-",".");
        }

        action_time.setText(startTime.equals("")?"活动时间：--":"活动时间："+startTime+"-"+endTime);//活动时间
        // The listener is read at tap time, so setting it after the rows are drawn still works.
        LayoutVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onVoucherClick(voucherList);
                }
            }
        });
        return convertView;
    }

    /**
     * Strings over five characters keep four and add "...", e.g. "123456" gives "1234..." while
     * "12345" is kept. Null becomes empty.
     */
    private String formatAmount(String amount) {
        if (amount==null){
            amount = "";
        }else {
            if (amount.length()>5){
                amount = amount.substring(0, 4)+"...";
            }
        }
        return amount;
    }


    /**
     * A null argument is ignored, so the current list stays.
     */
    public void setVouchers(List<OnVoucherList.VoucherList> vouchers) {
        if (vouchers!=null){
            this.vouchers = vouchers;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Needs a current non-null list to append to; a null argument is ignored.
     */
    public void addVouchers(List<OnVoucherList.VoucherList> vouchers){
        if (vouchers!=null){
            this.vouchers.addAll(vouchers);
            this.notifyDataSetChanged();
        }
    }

    public interface OnVoucherClickListener{
        void onVoucherClick(OnVoucherList.VoucherList voucher);
    }

    OnVoucherClickListener listener;

    public void setOnVoucherClickListener(OnVoucherClickListener listener){
        this.listener = listener;
    }
}
