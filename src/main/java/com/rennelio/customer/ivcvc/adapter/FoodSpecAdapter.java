/*
 * Shows the spec options stored in FoodShopCar under categoryName as tags that can be toggled.
 * Counting, binding and clicks all read the list from the singleton again each time, so the grid
 * always follows whatever list the cart currently holds for that key. A tap flips that option's
 * check flag, writes the list back and redraws: checked tags are red with the selected shape, and
 * unchecked ones are grey. Each click flips only its own flag, so several options can be checked
 * together.
 */
package com.rennelio.customer.ivcvc.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennelio.customer.ivcvc.bean.FoodFlavor;
import com.rennelio.customer.ivcvc.bean.FoodShopCar;
import com.rennelio.customer_df.R;

import java.util.List;

public class FoodSpecAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * Key under which the cart keeps this dish's option list.
     */
    private String categoryName;


    public FoodSpecAdapter(String categoryName, Context context) {
        this.categoryName = categoryName;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count depends on the cart returning a list for the key.
        return FoodShopCar.getInstance().getFoodInfo(categoryName).size();
    }

    @Override
    public Object getItem(int position) {
        return FoodShopCar.getInstance().getFoodInfo(categoryName);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SpecViewHolder specViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_food_spec, null);
            specViewHolder = new SpecViewHolder();
            specViewHolder.tagView = (TextView) convertView.findViewById(R.id.tv_item_food_spec);
            convertView.setTag(specViewHolder);
        } else {
            specViewHolder = (SpecViewHolder) convertView.getTag();
        }

        // The checked state picks both the background shape and the text colour: selected is red,
        // unselected is grey.
        if (FoodShopCar.getInstance().getFoodInfo(categoryName).get(position).isCheck()) {
            specViewHolder.tagView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.kx_shape_select));
            specViewHolder.tagView.setTextColor(context.getResources().getColor(R.color.red_backColor));
        } else {
            specViewHolder.tagView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.kx_shape));
            specViewHolder.tagView.setTextColor(context.getResources().getColor(R.color.grey));
        }
        specViewHolder.tagView.setText(FoodShopCar.getInstance().getFoodInfo(categoryName).get(position).getTagName() + "");
        specViewHolder.tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list fresh, flips only this option and stores the list back under the
                // same key. It then redraws every tag so the new state shows.
                List<FoodFlavor>list = FoodShopCar.getInstance().getFoodInfo(categoryName);
                list.get(position).setCheck(!list.get(position).isCheck());
                FoodShopCar.getInstance().setFoodInfo(categoryName ,list);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class SpecViewHolder {
        public TextView tagView;
    }
}
