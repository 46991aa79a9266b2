/*
 * Shows FitrateNum items by serial number as a single-choice list. A tap stores the row index,
 * passes that item's virtual machine number to the listener and redraws every row. Two preset
 * indexes, set through setDefaultIndex and setAlternateIndex, let setSelectedByFlag move the
 * selection to one or the other. Those two setters do not redraw, so they must be called before
 * setSelectedByFlag for their values to show.
 */
package com.rennelio.customer.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer.home.bean.FitrateNumVO;
import com.rennelio.customer.utils.LogUtils;
import com.rennelio.customer_df.R;

import java.util.List;

public class FitrateNumAdapter extends RecyclerView.Adapter {

    private List<FitrateNumVO.FitrateNum> items;
    private Context context;
    /**
     * -1 means no row; like the two preset indexes it starts at 0, so the first row is selected
     * until something changes it.
     */
    private int selectedIndex;
    private int defaultIndex;
    private int alternateIndex;

    public FitrateNumAdapter(Context context, List<FitrateNumVO.FitrateNum> items) {
        this.context = context;
        this.items = items;
    }

    private OnFitrateNumSelectedListener listener;

    public void setOnFitrateNumSelectedListener(OnFitrateNumSelectedListener listener) {
        this.listener = listener;
    }

    public void clearSelection() {
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public void setAlternateIndex(int alternateIndex) {
        this.alternateIndex = alternateIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * true picks alternateIndex and false picks defaultIndex. For example, with defaultIndex 0 and
     * alternateIndex 2, setSelectedByFlag(true) selects the third row. Neither index is checked
     * against the list size, and one past the end simply matches no row.
     */
    public void setSelectedByFlag(boolean isShop) {
        if (isShop) {
            selectedIndex = alternateIndex;
        } else {
            selectedIndex = defaultIndex;
        }
        notifyDataSetChanged();

    }

    public interface OnFitrateNumSelectedListener {
        public void onVirtualMachineSelected(String virtualMachineNum);
    }

    @Override
    public FitrateNumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filtrate, parent, false);
        return new FitrateNumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FitrateNumViewHolder h = (FitrateNumViewHolder) holder;
        // Logs the current selection once for every row bound.
        LogUtils.logPair("*xxx", "->" + selectedIndex);
        h.serialNumView.setText(items.get(position).getSerialNum());
        if (selectedIndex == position) {
            h.serialNumView.setSelected(true);
        } else {
            h.serialNumView.setSelected(false);
        }
        h.serialNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the redraw so every rebound row compares against the new index; the
                // listener is called without a null check.
                selectedIndex = position;
                listener.onVirtualMachineSelected(items.get(position).getVirtualMachineNum());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // No null check here, so items must be non-null.
        return items.size();
    }

    class FitrateNumViewHolder extends RecyclerView.ViewHolder {
        private TextView serialNumView;

        public FitrateNumViewHolder(View itemView) {
            super(itemView);
            serialNumView = (TextView) itemView.findViewById(R.id.tv_machine);
        }
    }

}
