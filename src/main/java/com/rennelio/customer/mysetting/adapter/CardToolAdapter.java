/*
 * ArrayAdapter of bound machines that shows each item's serial number instead of its toString
 * text.
 */
package com.rennelio.customer.mysetting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rennelio.customer.mysetting.bean.MachineNotifyVO;

/**
 * 台牌机具列表：每行显示机具序列号
 */
public class CardToolAdapter extends ArrayAdapter<MachineNotifyVO.BindList> {

    public CardToolAdapter(Context context, int resource) {
        // resource must be a layout whose root is a TextView, because getView casts the row to
        // one.
        super(context, resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Lets ArrayAdapter inflate or reuse the row, then replaces the text it set.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getSerialNum());
        return view;
    }
}
