/*
 * Shows each province's name in a RecyclerView row, and tapping the name reports the province's
 * name and code to the listener. The list must be non-null, because getItemCount reads its size
 * directly.
 */
package com.rennelio.customer.rouleau.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer.rouleau.domain.CardCityInfo;
import com.rennelio.customer_df.R;

import java.util.List;

/**
 * 省份列表，点击时回报省份名称与编码
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.ProvinceHolder> {
    private Context context;
    private List<CardCityInfo.ProvinceListBean> provinces;
    /**
     * Optional, and read when a name is tapped, so a listener set after rows are bound still gets
     * clicks; taps are ignored while it is null.
     */
    private OnCityClickListener listener;

    public CityListAdapter(Context context, List<CardCityInfo.ProvinceListBean> provinces) {
        this.context = context;
        this.provinces = provinces;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    public interface OnCityClickListener {
        void onCityClick(String name, String ID);
    }

    @Override
    public ProvinceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row is built from item_name alone.
        return new ProvinceHolder(View.inflate(context, R.layout.item_name, null));
    }

    @Override
    public void onBindViewHolder(ProvinceHolder holder, int position) {
        final CardCityInfo.ProvinceListBean province = provinces.get(position);
        holder.nameView.setText(province.provinceName);
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The second argument is the code: a tap on a row reports that row bean's
                    // provinceName and provinceCode.
                    listener.onCityClick(province.provinceName, province.provinceCode);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return provinces.size();
    }

    class ProvinceHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        ProvinceHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_name);
        }
    }
}
