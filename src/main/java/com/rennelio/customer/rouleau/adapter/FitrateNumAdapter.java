/*
 * Lists serial-number items with a marker on one selected row, using selectedIndex as the only
 * selection state. getView draws the red marker on the row whose position equals selectedIndex and
 * the plain one on every other row, and getSelected returns the item at that index.
 */
package com.rennelio.customer.rouleau.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennelio.customer.home.bean.FitrateNumVO;
import com.rennelio.customer_df.R;

import java.util.List;

public class FitrateNumAdapter extends BaseAdapter {

    public Context context;
    public List<FitrateNumVO.FitrateNum> items;
    /**
     * Starts at 0, so the first row is selected until setSelected is called.
     */
    public int selectedIndex = 0;

    public FitrateNumAdapter(Context context, List<FitrateNumVO.FitrateNum> items) {
        this.context = context;
        this.items = items;
    }
    /**
     * Reads by index, so the list must have an entry at selectedIndex; with an empty list even the
     * default 0 throws.
     */
    public FitrateNumVO.FitrateNum getSelected() {
        return items.get(selectedIndex);
    }

    /**
     * Only stores the index; the markers change on screen after the caller calls
     * notifyDataSetChanged.
     */
    public void setSelected(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses a recycled row when one is given and looks its views up again on every bind.
            convertView = View.inflate(context, R.layout.group_shop_list, null);
        }
        ImageView img_yesorno = (ImageView) convertView.findViewById(R.id.iv_yesorno);
        TextView tv_shopName = (TextView) convertView.findViewById(R.id.textview2);

        String shopName = items.get(position).getSerialNum();
        // Concatenating with "" turns a null serial number into the text "null", so only an empty
        // serial number gets the 全部 label.
        if ("" .equals("" + shopName)) {
            tv_shopName.setText("全部");
        } else {
            tv_shopName.setText("" + shopName);
        }
        // Exactly one row, the one at selectedIndex, gets the red marker; every other row gets the
        // plain one.
        if(position==this.selectedIndex){
            img_yesorno.setImageResource(R.drawable.shop_list_red);
        }else{
            img_yesorno.setImageResource(R.drawable.shop_list_sky);
        }

        return convertView;
    }
}
