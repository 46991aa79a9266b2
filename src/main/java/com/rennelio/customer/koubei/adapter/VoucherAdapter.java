/*
 * Shows verification records grouped under date headings. Vouchers are sorted with the newest date
 * first, then flattened into one items list in which each date string is a header row followed by
 * that date's vouchers. Every change, through setVouchers or appendVouchers, re-sorts the full
 * voucher list and rebuilds items from it before notifying the view. Tapping a voucher row passes
 * its item id, number and request business number to the registered OnVerifyListener.
 */
package com.rennelio.customer.koubei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer.koubei.bean.KBVoucherList;
import com.rennelio.customer_df.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnVerifyListener verifyListener;
    /**
     * Sorted list that items is built from; appendVouchers adds to it, so it is kept between
     * updates.
     */
    private List<KBVoucherList.KouBeiVoucherResultList> vouchers;
    /**
     * Display rows in order, mixing date Strings and voucher objects.
     */
    private List<Object> items;

    public VoucherAdapter(Context context, List<KBVoucherList.KouBeiVoucherResultList> vouchers) {
        this.context = context;
        // sortVouchers sorts the given list in place, so the caller's list is reordered as well;
        // null or empty input becomes a new empty list.
        this.vouchers = sortVouchers(vouchers);
        this.items = buildItems(this.vouchers);
    }

    // Sorts vouchers by date, newest first
    private List<KBVoucherList.KouBeiVoucherResultList> sortVouchers(List<KBVoucherList.KouBeiVoucherResultList> vouchers){
        if (vouchers == null || vouchers.size() == 0){
            vouchers = new ArrayList<>();
        } else {
            // Collections.sort is stable, so vouchers with equal dates keep their incoming order.
            Collections.sort(vouchers, new Comparator() {

                public int compare(Object arg0, Object arg1) {
                    return compareVouchers((KBVoucherList.KouBeiVoucherResultList)arg0, (KBVoucherList.KouBeiVoucherResultList)arg1);
                }

                public int compareVouchers(KBVoucherList.KouBeiVoucherResultList voucher0, KBVoucherList.KouBeiVoucherResultList voucher1){
                    return compareDates(voucher0.getDate(), voucher1.getDate());
                }
            });
        }
        return vouchers;
    }

    /**
     * Compares yyyy-MM-dd dates in reverse, returning -1 when s is later so that later dates sort
     * first. Any parse failure, including a null date, is swallowed and returns 0, so that pair
     * counts as equal.
     */
    private int compareDates(String s, String s1){
        int returnValue = 0;
        try{
            // A new formatter is made per call, and parse reads only the leading date, ignoring
            // any text after it.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            long f1 = sdf.parse(s).getTime();
            long f2 = sdf.parse(s1).getTime();
            if(f1 > f2){
                returnValue = -1;
            }else if(f1 < f2){
                returnValue = 1;
            }
        }catch(Exception ex){
        }
        return returnValue;
    }

    // Flattens the sorted vouchers into date headers, each followed by that date's vouchers
    private List<Object> buildItems(List<KBVoucherList.KouBeiVoucherResultList> vouchers){
        List<Object> vs;
        if (vouchers == null || vouchers.size() == 0){
            vs = new ArrayList<>();
        } else {
            String d = null;
            vs = new ArrayList<>();
            for (KBVoucherList.KouBeiVoucherResultList v : vouchers){
                // The first voucher always opens with a header, which also sets d before the
                // equals check below.
                if (vs.size() == 0){
                    d = v.getDate();
                    vs.add(v.getDate());
                }
                // A header is added whenever a voucher's date string differs from the previous
                // one. Example: vouchers dated A, A, B give the rows A, v1, v2, B, v3.
                if (d.equals(v.getDate())){
                    vs.add(v);
                } else {
                    d = v.getDate();
                    vs.add(v.getDate());
                    vs.add(v);
                }
            }
        }
         return vs;

    }

    public void setVouchers(List<KBVoucherList.KouBeiVoucherResultList> vouchers){
        items = new ArrayList<>();
        this.vouchers = sortVouchers(vouchers);
        items.addAll(buildItems(this.vouchers));
        notifyDataSetChanged();
    }

    public void appendVouchers(List<KBVoucherList.KouBeiVoucherResultList> vouchers){
        // An empty or null current list is replaced with a fresh ArrayList before the new vouchers
        // are added.
        if (this.vouchers == null || this.vouchers.size() == 0){
            this.vouchers = new ArrayList<>();
        }
        items = new ArrayList<>();
        // New vouchers are merged into the existing list and the whole list is re-sorted, so a
        // page can place rows among earlier dates, not only at the end.
        this.vouchers.addAll(vouchers);
        this.vouchers = sortVouchers(this.vouchers);
        items.addAll(buildItems(this.vouchers));
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 inflates a date header row; any other type inflates a voucher row.
        if (viewType == 0){
            View v = LayoutInflater.from(context).inflate(R.layout.item_kb_time, null);
            holder = new TimeViewHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_kb_info, null);
            holder = new VoucherViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0){
            TimeViewHolder h = (TimeViewHolder)holder;
            Object o1 = items.get(position);
            // The instanceof check guards the cast, so a row of the wrong type is left unbound.
            if (o1 instanceof String){
                String t = (String) o1;
                h.timeView.setText(t);
            }
        } else {
            VoucherViewHolder h = (VoucherViewHolder)holder;
            final KBVoucherList.KouBeiVoucherResultList clicked;
            Object o = items.get(position);
            if (o instanceof KBVoucherList.KouBeiVoucherResultList){
                KBVoucherList.KouBeiVoucherResultList v = (KBVoucherList.KouBeiVoucherResultList)o;
                // USED and any unrecognised status get the same label; only EFFECTIVE gets the
                // other one.
                if ("USED".equals(v.getStatus())){
                    h.statusView.setText("已核销");
                } else if ("EFFECTIVE".equals(v.getStatus())){
                    h.statusView.setText("未核销");
                } else {
                    h.statusView.setText("已核销");
                }
                h.nameView.setText(v.getItemName());
                // The row shows getHour, while the date appears in the header row above it.
                h.timeView.setText(v.getHour());
                h.amountView.setText(v.getBuyerPayAmount());
                clicked = v;
            } else {
                clicked = null;
            }

            h.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens until setVerifyListener has been called, and a row whose
                    // item was not a voucher has no action.
                    if (verifyListener != null && clicked != null){
                        verifyListener.verify(clicked.getItemId(), clicked.getNum(), clicked.getRequestBizNo());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Treats a null items list as empty.
        return items == null ? 0 : items.size();
    }

    // 0 = date header, 1 = voucher
    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof KBVoucherList.KouBeiVoucherResultList ? 1 : 0;
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {
        private TextView timeView;
        public TimeViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView)itemView.findViewById(R.id.kb_time);
        }
    }

    class VoucherViewHolder extends RecyclerView.ViewHolder {
        private TextView amountView;
        private TextView nameView;
        private TextView timeView;
        private TextView statusView;
        private View itemLayout;

        public VoucherViewHolder(View itemView) {
            super(itemView);
            amountView = (TextView)itemView.findViewById(R.id.amount);
            nameView = (TextView)itemView.findViewById(R.id.name);
            timeView = (TextView) itemView.findViewById(R.id.time);
            statusView = (TextView)itemView.findViewById(R.id.status);
            itemLayout = itemView.findViewById(R.id.layout);
        }
    }

    public void setVerifyListener(OnVerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    /**
     * Set through setVerifyListener; receives the tapped voucher's item id, number and request
     * business number.
     */
    public interface OnVerifyListener{
        void verify(String itemID, String num, String requestBizNo);
    }
}
