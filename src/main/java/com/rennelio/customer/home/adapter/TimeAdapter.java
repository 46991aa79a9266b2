/*
 * Shows a list of timestamps, one row per value, each formatted for display by
 * DateUtils2.formatTime.
 */
package com.rennelio.customer.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer.utils.DateUtils2;
import com.rennelio.customer_df.R;

import java.util.List;

public class TimeAdapter extends RecyclerView.Adapter {

    List<Long> times;
    Context context;

    public TimeAdapter(Context context, List<Long> times) {
        this.context = context;
        this.times = times;
    }


    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the item layout's root layout parameters are not applied.
        View view = View.inflate(context, R.layout.item_detail, null);
        return new TimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh2, int position) {
        TimeViewHolder h = (TimeViewHolder) vh2;

        h.timeView.setText(DateUtils2.formatTime(times.get(position)));

    }

    @Override
    public int getItemCount() {
        // No null check, so times must be non-null.
        return times.size();
    }


    class TimeViewHolder extends RecyclerView.ViewHolder {

        private TextView timeView;

        public TimeViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_detail_time);
        }
    }

}
