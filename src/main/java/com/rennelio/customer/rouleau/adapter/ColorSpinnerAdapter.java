/*
 * Shows a String array in a spinner, drawing the closed spinner's view with the platform's simple
 * spinner item layout and white text; dropdown rows are left to ArrayAdapter and the resource
 * passed to the constructor.
 */
package com.rennelio.customer.rouleau.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ColorSpinnerAdapter extends ArrayAdapter<String> {

    Context context;
    String[] items;

    public ColorSpinnerAdapter(Context context, int resource, String[] items) {
        super(context, resource, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is; text and color are set again on every call, so it never
        // keeps an earlier position's label.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, parent, false);
        }

        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(items[position]);
        textView.setTextColor(Color.WHITE);
        return convertView;
    }
}
