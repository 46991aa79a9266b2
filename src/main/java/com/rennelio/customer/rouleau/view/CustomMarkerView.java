/*
 * Chart marker that passes the selected entry's x value and the highlighted data set index, as a
 * string, to an optional callback before the base class handles the entry. The callback can then
 * set the marker text through getTvContent.
 */
package com.rennelio.customer.rouleau.view;

import android.content.Context;
import android.widget.TextView;

import com.rennelio.customer.rouleau.chart_3_0_1v.components.MarkerView;
import com.rennelio.customer.rouleau.chart_3_0_1v.data.Entry;
import com.rennelio.customer.rouleau.chart_3_0_1v.highlight.Highlight;
import com.rennelio.customer_df.R;

/**
 * 折线图点击弹出的提示框：选中点的 x 交给回调，由回调填写文字
 */
public class CustomMarkerView extends MarkerView {

    public interface MarkerCallBack {
        void onValueSelected(float x, String label);
    }

    private TextView tvContent;
    private MarkerCallBack callBack;

    public CustomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    public void setCallBack(MarkerCallBack callBack) {
        this.callBack = callBack;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (callBack != null) {
            // Runs before super.refreshContent, so any text the callback sets is in place when the
            // base class processes the entry; without a callback, tvContent keeps its previous
            // text.
            callBack.onValueSelected(e.getX(), String.valueOf(highlight.getDataSetIndex()));
        }
        super.refreshContent(e, highlight);
    }
}
