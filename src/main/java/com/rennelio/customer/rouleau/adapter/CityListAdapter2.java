/*
 * Shows city names in a RecyclerView and reports the tapped city's name and pinyin field to an
 * optional listener. Each bind sets a row's text and, if a listener is set, its click handler.
 */
package com.rennelio.customer.rouleau.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer.rouleau.domain.ProviceInfo;
import com.rennelio.customer_df.R;

import java.util.List;

public class CityListAdapter2 extends RecyclerView.Adapter<CityListAdapter2.CityHolder> {
    Context context;
    List<ProviceInfo.CityListBean> cities;
    public CityListAdapter2(Context context, List<ProviceInfo.CityListBean> cities) {
        this.context = context;
        this.cities = cities;
    }

    /**
     * Optional; clicks do nothing while it is null.
     */
    OnCityClickListener listener;
    public void setOnCityClickListener(OnCityClickListener listener){
        this.listener = listener;
    }

    public interface OnCityClickListener {
        public void onCityClick(String cityName, String cityPy);
    }

    @Override
    public void onBindViewHolder(CityHolder holder, final int position) {
        holder.cityNameView.setText(cities.get(position).cityName);
        // The listener is checked at bind time, so rows bound before setOnCityClickListener get no
        // handler until they are bound again.
        if (listener != null) {
            holder.cityNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCityClick(cities.get(position).cityName, cities.get(position).cityPy);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return cities.size();
    }


    @Override
    public CityHolder onCreateViewHolder(ViewGroup viewgroup, int i) {

        // Inflated with no parent, so the root's layout_ attributes from XML are not applied.
        View convertView = View.inflate(context, R.layout.item_name, null);

        return new CityHolder(convertView);
    }

    class CityHolder extends RecyclerView.ViewHolder {
        private TextView cityNameView;


        public CityHolder(View itemView) {
            super(itemView);
            cityNameView = (TextView) itemView.findViewById(R.id.item_name);
        }
    }

}
