/*
 * Shows clerks as a single-choice list in which the one chosen row's TextView is marked selected.
 * A tap stores that row's position and hands the clerk's user number to the listener. It then
 * redraws every row so only the new choice looks selected, and clearSelection drops the choice
 * altogether.
 */
package com.rennelio.customer.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer.domain.ClerksVO;
import com.rennelio.customer_df.R;

import java.util.List;

/**
 * 筛选条件的店员
 */
public class ClerkFilterAdapter extends RecyclerView.Adapter {

    private List<ClerksVO.Clerks> clerks;

    public ClerkFilterAdapter(List<ClerksVO.Clerks> clerks) {
        this.clerks = clerks;
    }

    /**
     * Index of the chosen row, or -1 for none; as an int field it starts at 0, so the first row
     * shows as selected until a click or clearSelection changes it.
     */
    private int selectedPosition;
    private OnClerkSelectedListener listener;

    public void setOnClerkSelectedListener(OnClerkSelectedListener listener) {
        this.listener = listener;
    }

    public void clearSelection() {
        // -1 matches no adapter position, so after the full redraw no row is selected.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public interface OnClerkSelectedListener {
        public void onClerkSelected(String clerkId);
    }

    @Override
    public ClerkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filtrate, parent, false);
        return new ClerkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ClerkViewHolder h = (ClerkViewHolder) holder;
        h.nameView.setText(clerks.get(position).getName());
        if (selectedPosition == position) {
            h.nameView.setSelected(true);
        } else {
            h.nameView.setSelected(false);
        }
        h.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before notifyDataSetChanged so the rebind of all rows sees the new
                // choice; the listener is called without a null check, so one has to be set before
                // rows can be clicked.
                selectedPosition = position;
                listener.onClerkSelected(clerks.get(position).getUserNum());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return clerks == null ? 0 : clerks.size();
    }

    class ClerkViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public ClerkViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_machine);
        }
    }

}
