/*
 * Lists regions by name for picking; a tap hands that region's name and code to the
 * OnRegionSelectListener. The adapter owns its own list, which replaceRegions empties and refills
 * from the caller's list, so later changes to the caller's list do not show.
 */
package com.rennelio.customer.mysetting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.mysetting.bean.AddressBean;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择适配器
 */
public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.RegionHolder> {

    private Context context;
    /**
     * Created here and never reassigned, so it is never null.
     */
    private List<AddressBean> regions = new ArrayList<>();
    private OnRegionSelectListener listener;

    public RegionAdapter(Context context) {
        this.context = context;
    }

    /**
     * The elements are copied in after the clear; areaBeans must not be null, and an empty list
     * leaves zero rows.
     */
    public void replaceRegions(List<AddressBean> areaBeans){
        regions.clear();
        regions.addAll(areaBeans);
        notifyDataSetChanged();
    }

    public void setOnRegionSelectListener(OnRegionSelectListener listener){
        this.listener = listener;
    }

    @Override
    public RegionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RegionHolder holder, int position) {
        bindHolder(holder, position);
    }

    public RegionHolder inflateHolder(ViewGroup parent, int viewType) {
        return new RegionHolder(LayoutInflater.from(context).inflate(R.layout.item_region,parent,false));
    }

    public void bindHolder(final RegionHolder holder, final int position) {
        // position is captured, and name and code are read from the list at tap time.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set do nothing.
                if(listener!=null){
                    listener.onRegionSelected(regions.get(position).name,regions.get(position).code);
                }
            }
        });
        holder.nameText.setText(regions.get(position).name);
    }

    @Override
    public int getItemCount() {
        return regions!=null?regions.size():0;
    }

    class RegionHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private TextView nameText;
        public RegionHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.region_item);
            nameText = (TextView) itemView.findViewById(R.id.name);
        }
    }

    public interface OnRegionSelectListener {
        void onRegionSelected(String name, String code);
    }
}
