/*
 * Shows the questions of one FaqTree as buttons in a GridView, each labelled with the question
 * name; a tap starts QuestionSolutionActivity with that question's num under the extra key
 * "QuestionInfo". The context given to the constructor is cast to Activity to start that screen,
 * so it must be an Activity.
 */
package com.rennelio.customer.mysetting.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.rennelio.customer.mysetting.activity.QuestionSolutionActivity;
import com.rennelio.customer.mysetting.bean.FAQTreeVO;
import com.rennelio.customer_df.R;

/**
 * 解决方案内容页面Gridview适配器
 */

public class GridAdapter extends BaseAdapter {

    private FAQTreeVO.FaqTree faqTree;
    private Context context;

    public GridAdapter(Context context, FAQTreeVO.FaqTree faqTree) {
        this.context = context;
        this.faqTree = faqTree;
    }

    @Override
    public int getCount() {
        // The count comes from faqTree.faqList, so a non-null tree must carry a non-null faqList.
        return faqTree == null?0:faqTree.faqList.size();
    }

    @Override
    public Object getItem(int position) {
        return faqTree==null?null:faqTree.faqList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new GridHolder();
            // Same tag pattern as the outer list: the holder is created once per inflated view and
            // reused when the view is recycled.
            convertView = LayoutInflater.from(context).inflate(R.layout.service_item_gridview, null, false);
            viewHolder.button = (Button) convertView.findViewById(R.id.gridview_item_button);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (GridHolder) convertView.getTag();
        }

        if (faqTree==null){
            return convertView;
        }
        final FAQTreeVO.FaqTree.FaqList faq = faqTree.faqList.get(position);
        if(viewHolder.button!=null) {
            // Two leading spaces pad the label, so a name "Refund" shows as "  Refund".
            viewHolder.button.setText("  " + faq.name);
            // The listener is replaced on each bind, so a recycled button opens the question it
            // currently shows.
            viewHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast needs context to be an Activity; any other Context throws
                    // ClassCastException on tap.
                    Intent intent = new Intent((Activity) context, QuestionSolutionActivity.class);
                    intent.putExtra("QuestionInfo", faq.num);
                    ((Activity) context).startActivity(intent);
                }
            });
        }

        return convertView;
    }

    private class GridHolder {

        Button button;
    }
}
