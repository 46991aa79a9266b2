/*
 * A ListView that adds no behaviour and offers only the code constructor and the attribute-set
 * constructor used when inflating from XML.
 */
package com.rennelio.customer.ivcvc.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 右侧菜品列表（按分类分组的ListView）
 */
public class HaveHeaderListView extends ListView {

    public HaveHeaderListView(Context context) {
        super(context);
    }

    public HaveHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
