/*
 * Renders the left-hand series list for goods management and tracks which series is selected. Each
 * row shows the series name, with a white background when selected and a red one otherwise.
 * Tapping a row moves the selection, redraws the list and passes that series and its goods to the
 * listener, if one is set.
 */
package com.rennelio.customer.ivcvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennelio.customer.ivcvc.bean.XcCustomVO;
import com.rennelio.customer_df.R;

import java.util.List;

/**
 * 商品管理左侧系列列表，点击一个系列把它的商品交给监听者
 */
public class ClassifyAdapter extends BaseAdapter {
    private Context context;
    private List<XcCustomVO> customs;
    /**
     * Index of the highlighted row. It starts at the first series and is only changed by a tap,
     * not when the list changes.
     */
    private int selected = 0;
    private ClassifyListener listener;

    public ClassifyAdapter(Context context, List<XcCustomVO> customs) {
        this.context = context;
        this.customs = customs;
    }

    public void setListener(ClassifyListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return customs.size();
    }

    @Override
    public Object getItem(int position) {
        return customs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ivcvc_left_dept, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_left_dept_name);
        name.setText(customs.get(position).getCategoryName());
        convertView.setBackgroundColor(context.getResources().getColor(position == selected ? R.color.white : R.color.red_backColor));
        // A new click listener is set on every bind because a recycled row still carries the
        // listener for the position it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = position;
                // Redraws every row so the previously selected row loses its white background.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onCustomSelected(position, customs.get(position).getGoodList(), customs.get(position));
                }
            }
        });
        return convertView;
    }

    public interface ClassifyListener {
        void onCustomSelected(int index, List<XcCustomVO.GoodList> goods, XcCustomVO xcCustomVO);
    }
}
