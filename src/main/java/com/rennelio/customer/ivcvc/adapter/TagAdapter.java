/*
 * Displays a list of tag strings as read-only chips, always in the grey unselected style. It is
 * used for a goods line's tags in the order list, and chips have no click handling.
 */
package com.rennelio.customer.ivcvc.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer_df.R;

import java.util.List;

/**
 * Adapter - Tag
 */

public class TagAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list as given; a null list throws in getItemCount.
     */
    private List<String> tags;

    public TagAdapter(Context context, List<String> tags) {
        this.tags = tags;
        this.context = context;
    }
    public TagViewHolder createTagHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_ attributes in tags_flow_item are not
        // applied.
        View view = View.inflate(context, R.layout.tags_flow_item, null);
        return new TagViewHolder(view);
    }

    public void bindTagHolder(TagViewHolder holder, final int position) {
        holder.tagText.setText(tags.get(position));
        // The style is set on every bind so each chip looks the same whatever the layout's
        // defaults are.
        holder.tagText.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.kx_shape));
        holder.tagText.setTextColor(context.getResources().getColor(R.color.grey));

    }
    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTagHolder((TagViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagHolder(parent,viewType);
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        private TextView tagText;


        public TagViewHolder(View itemView) {
            super(itemView);

            tagText = (TextView) itemView.findViewById(R.id.flow_text);

        }
    }
}
