/*
 * Draws the ordering screen's category list and highlights rows flagged in a parallel list of
 * booleans. Both lists are held by reference, so the caller moves the highlight by changing the
 * flags and then calling notifyDataSetChanged. The adapter has no click handling of its own.
 */
package com.rennelio.customer.ivcvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennelio.customer.ivcvc.bean.FoodLeftDept;
import com.rennelio.customer_df.R;

import java.util.List;

/**
 * 点餐左侧分类列表；selected与分类平行，标出当前分类
 */
public class LeftDeptAdapter extends BaseAdapter {
    private Context context;
    private List<FoodLeftDept> depts;
    private List<Boolean> selected;

    public LeftDeptAdapter(Context context, List<FoodLeftDept> depts, List<Boolean> selected) {
        this.context = context;
        this.depts = depts;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return depts.size();
    }

    @Override
    public Object getItem(int position) {
        return depts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ivcvc_left_dept, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_left_dept_name);
        name.setText(depts.get(position).getCategoryName());
        // The bounds check lets the flag list be shorter than the category list, with missing
        // entries counting as not selected. For example, with 5 categories and 3 flags, rows 3 and
        // 4 are drawn unselected.
        boolean isSelected = position < selected.size() && selected.get(position);
        convertView.setBackgroundColor(context.getResources().getColor(isSelected ? R.color.white : R.color.red_backColor));
        name.setTextColor(context.getResources().getColor(isSelected ? R.color.normal_red : R.color.hei_textColor));
        return convertView;
    }
}
