/*
 * Row holder that only passes its context, layout and parent on to BaseViewHolder and adds no
 * fields or binding of its own.
 */
package com.rennelio.customer.home.bean;

import android.content.Context;
import android.view.ViewGroup;

import com.rennelio.customer.base.holder.BaseViewHolder;

/**
 * 首页横幅 (HomeMultiTypeAdapter 目前不显示此行)
 */
public class HomeBannerHolder extends BaseViewHolder {

    public HomeBannerHolder(Context context, int layoutRes, ViewGroup parent) {
        super(context, layoutRes, parent);
    }
}
