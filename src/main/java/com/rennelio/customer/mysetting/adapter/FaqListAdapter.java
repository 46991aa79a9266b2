/*
 * Feeds a list of FAQ groups, each row showing the group's icon loaded through Glide, its name,
 * and a GridView of the group's questions driven by a new GridAdapter. Rows are recycled with the
 * convertView and tag pattern, where FaqHolder caches the looked-up views. updateData swaps the
 * list reference and redraws; a null list gives zero rows.
 */
package com.rennelio.customer.mysetting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennelio.customer.mysetting.bean.FAQTreeVO;
import com.rennelio.customer_df.R;

import java.util.List;

/**
 * 解决方案列表适配器
 */
public class FaqListAdapter extends BaseAdapter {

    private List<FAQTreeVO.FaqTree> trees;
    private Context context;

    public FaqListAdapter(List<FAQTreeVO.FaqTree> faqTrees, Context context) {
        this.trees = faqTrees;
        this.context = context;
    }

    public void updateData(List<FAQTreeVO.FaqTree> faqTrees) {
        this.trees = faqTrees;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return trees == null?0:trees.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null while no list is set, in line with getCount returning 0.
        return trees==null?null:trees.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaqHolder viewHolder = null;
        if (convertView == null){
            viewHolder = new FaqHolder();
            // Inflated without a parent; the holder stored as the tag lets a recycled view skip
            // the findViewById calls.
            convertView = LayoutInflater.from(context).inflate(R.layout.service_item_list, null, false);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.item_faq_image);
            viewHolder.title = (TextView) convertView.findViewById(R.id.item_faq_title);
            viewHolder.grid = (GridView) convertView.findViewById(R.id.item_faq_gridview);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = ((FaqHolder)convertView.getTag());
        }

        // Matches getCount being 0 for a null list; the view goes back unbound.
        if (trees==null){
            return convertView;
        }
        FAQTreeVO.FaqTree faqTree = trees.get(position);
        // Each view is checked because findViewById returns null for an id missing from
        // service_item_list.
        if(viewHolder.image!=null){
            Glide.with(context).load(faqTree.faqGroup.iconUrl).into(viewHolder.image);
        }
        if(viewHolder.title!=null) {
            viewHolder.title.setText(faqTree.faqGroup.name);
        }
        if(viewHolder.grid!=null) {
            // A new GridAdapter is built on every call, recycled row included, so the grid always
            // shows the questions of the group now at position.
            GridAdapter gridAdapter = new GridAdapter(context, faqTree);
            viewHolder.grid.setAdapter(gridAdapter);
        }

        return convertView;
    }

    //解决方案布局
    private class FaqHolder {

        ImageView image;
        TextView title;
        GridView grid;
    }
}
