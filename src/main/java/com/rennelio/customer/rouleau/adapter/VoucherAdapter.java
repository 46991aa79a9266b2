/*
 * Binds voucher summaries as list rows. Each row shows status and type images, the shortened
 * amount, the spend threshold, the name, issued, remaining and used counts, and an activity time
 * range. The list is held by reference: setVouchers swaps it, appendVouchers adds into the current
 * one, and both redraw. Taps on a row's voucher layout go to an optional listener, which is looked
 * up when the tap happens.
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

import com.rennelio.customer.rouleau.domain.OffVoucherList;
import com.rennelio.customer_df.R;

import java.util.List;

public class VoucherAdapter extends BaseAdapter {

    private Context context;
    List<OffVoucherList.VoucherList> vouchers;
    OnVoucherClickListener listener;

    public VoucherAdapter(Context context, List<OffVoucherList.VoucherList> vouchers) {
        this.context = context;
        this.vouchers = vouchers;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so no rows are shown.
        return vouchers == null ? 0 : vouchers.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list, a blank VoucherList is returned instead of null.
        return vouchers == null ? new OffVoucherList().new VoucherList() : vouchers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the inflated row is reused; every child view is looked up again on each call.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_voucher_list, null);
        }
        LinearLayout voucherLayout = (LinearLayout) convertView.findViewById(R.id.layout_voucher);

        ImageView statusImageView = (ImageView) convertView.findViewById(R.id.status_coupon);
        ImageView voucherHeadImageView = (ImageView) convertView.findViewById(R.id.list_coupon_head);
        TextView voucherTypeTextView = (TextView) convertView.findViewById(R.id.list_coupon_type);
        TextView tv_amount_start_unit = (TextView) convertView.findViewById(R.id.amount_start_unit);
        TextView tv_amount_start = (TextView) convertView.findViewById(R.id.amount_start);
        TextView tv_make_condition = (TextView) convertView.findViewById(R.id.make_condition);
        TextView voucherNameTextView = (TextView) convertView.findViewById(R.id.list_coupon_name);
        TextView distributedTextView = (TextView) convertView.findViewById(R.id.cumulative_distribution);
        TextView tv_remaining_quantity = (TextView) convertView.findViewById(R.id.remaining_quantity);
        TextView usedTextView = (TextView) convertView.findViewById(R.id.cumulative_use);
        TextView tv_action_time = (TextView) convertView.findViewById(R.id.action_time);

        final OffVoucherList.VoucherList voucher = (OffVoucherList.VoucherList) getItem(position);

        // effective holds the remaining valid count as a string; Integer.parseInt throws
        // NumberFormatException if it is not an integer.
        if (Integer.parseInt(voucher.effective) > 0) {
            statusImageView.setBackgroundResource(R.drawable.coupon_end_time);
        } else {
            statusImageView.setBackgroundResource(R.drawable.coupon_stop);
        }

        // 分享券类型
        if ("SHARE".equals(voucher.voucherType)) {
            voucherHeadImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.reduce_end));
            voucherTypeTextView.setText("分享券");
            tv_amount_start_unit.setTextColor(Color.parseColor("#b2b2b2"));
            tv_amount_start.setTextColor(Color.parseColor("#b2b2b2"));
        }
        // Only one of these four independent checks can match. Each sets the header image, the
        // type label, and the same grey for the amount and its unit.
        if ("REDUCE".equals(voucher.voucherType)) {
            voucherHeadImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.reduce_end));
            voucherTypeTextView.setText("立减券");
            tv_amount_start_unit.setTextColor(Color.parseColor("#b2b2b2"));
            tv_amount_start.setTextColor(Color.parseColor("#b2b2b2"));
        }
        if ("RECALL".equals(voucher.voucherType)) {
            voucherHeadImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.recall_end));
            voucherTypeTextView.setText("召回券");
            tv_amount_start_unit.setTextColor(Color.parseColor("#b2b2b2"));
            tv_amount_start.setTextColor(Color.parseColor("#b2b2b2"));
        }
        if ("COMMERCIAL".equals(voucher.voucherType)) {
            voucherHeadImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.reduce_end));
            voucherTypeTextView.setText("营销券");
            tv_amount_start_unit.setTextColor(Color.parseColor("#b2b2b2"));
            tv_amount_start.setTextColor(Color.parseColor("#b2b2b2"));
        }

        tv_amount_start.setText(shortenAmount(voucher.amount));
        tv_make_condition.setText("满" + voucher.leastConsumeAmount + "元可用");

        // Name, counts and time are drawn in the same light grey whatever the type or status.
        voucherNameTextView.setTextColor(Color.parseColor("#bebebe"));
        distributedTextView.setTextColor(Color.parseColor("#bebebe"));
        tv_remaining_quantity.setTextColor(Color.parseColor("#bebebe"));
        usedTextView.setTextColor(Color.parseColor("#bebebe"));
        tv_action_time.setTextColor(Color.parseColor("#bebebe"));

        voucherNameTextView.setText(voucher.voucherName);
        distributedTextView.setText("累计发放：" + voucher.giveOut);
        tv_remaining_quantity.setText(" (剩余有效券" + voucher.effective + "张)");
        usedTextView.setText("累计使用：" + voucher.used);

        // Dashes in both times become dots. A null start replaces the whole range with "活动时间：--"
        // whatever the end is; a null end alone shows as "-" after the start.
        String startTime = voucher.startTime == null ? "" : voucher.startTime.replace("-", ".");
        String endTime = voucher.endTime == null ? "-" : voucher.endTime.replace("-", ".");
        tv_action_time.setText(startTime.equals("") ? "活动时间：--" : "活动时间：" + startTime + "-" + endTime);

        // The voucher is captured as final for the handler, and listener is checked at tap time,
        // so setListener still works after rows are bound.
        voucherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onVoucherClick(voucher);
            }
        });
        return convertView;
    }

    /**
     * 超过5个字符时，只保留前4个字符并在后面带...
     */
    private String shortenAmount(String amount) {
        // A null amount shows as empty text rather than the word null.
        if (amount == null) {
            amount = "";
        } else {
            // "12345" is kept whole, while "123456" becomes "1234...".
            if (amount.length() > 5) {
                amount = amount.substring(0, 4) + "...";
            }
        }
        return amount;
    }

    public void setVouchers(List<OffVoucherList.VoucherList> vouchers) {
        // A null argument is ignored and the current list is kept.
        if (vouchers != null) {
            this.vouchers = vouchers;
            notifyDataSetChanged();
        }
    }

    public void appendVouchers(List<OffVoucherList.VoucherList> vouchers) {
        if (vouchers != null) {
            // Adds into whichever list the adapter holds, which may be the list the caller passed
            // in, so that caller sees the new items too.
            this.vouchers.addAll(vouchers);
            notifyDataSetChanged();
        }
    }

    public void setListener(OnVoucherClickListener listener){
        this.listener = listener;
    }

    public interface OnVoucherClickListener{
        public void onVoucherClick(OffVoucherList.VoucherList voucher);
    }

}
