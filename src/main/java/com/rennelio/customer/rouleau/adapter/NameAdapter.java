/*
 * Shows a list of names in a RecyclerView, one TextView per row, and reports taps with the name
 * and a level string derived from the row position.
 */
package com.rennelio.customer.rouleau.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer_df.R;

import java.util.List;

public class NameAdapter extends RecyclerView.Adapter<NameAdapter.NameHolder> {

    Context context;
    List<String> names;
    NameClickListener listener;

    public NameAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    public void setListener(NameClickListener listener) {
        this.listener = listener;
    }

    @Override
    public NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NameHolder(View.inflate(context, R.layout.item_name, null));
    }

    @Override
    public void onBindViewHolder(NameHolder holder, final int position) {
        holder.nameView.setText(names.get(position));

        // The listener is checked at bind time, so setListener must run before rows are bound to
        // take effect. The level passed is the position plus two as a string; for example, the
        // first row (position 0) reports "2".
        if (listener != null) {
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNameClick(names.get(position), String.valueOf(position + 2));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    class NameHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        public NameHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_name);
        }
    }

    public interface NameClickListener {
        public void onNameClick(String name, String level);
    }
}
