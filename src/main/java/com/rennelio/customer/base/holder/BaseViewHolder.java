/*
 * Base ViewHolder that keeps the Context for subclasses and can inflate its item view from a
 * layout resource.
 */
package com.rennelio.customer.base.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 多类型列表的 ViewHolder 基类：由布局资源创建自身视图
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    protected Context context;

    public BaseViewHolder(Context context, int layoutRes, ViewGroup parent) {
        // Inflates against the parent without attaching to it, because RecyclerView adds the view
        // itself.
        this(context, LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }
}
