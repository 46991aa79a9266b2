/*
 * Binds message entries to list rows, each showing the message summary after a fixed
 * five-character label, with the summary part coloured through SpanUtils. A tap on the row's click
 * area goes to the OnMessageClickListener set with setListener, if one is set. appendMessages adds
 * a later page into the same list and redraws every row.
 */
package com.rennelio.customer.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennelio.customer.message.bean.MessageInfo;
import com.rennelio.customer.utils.SpanUtils;
import com.rennelio.customer_df.R;

import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.SystemMessageViewHolder> {

    Context context;
    List<MessageInfo.MessageInfoList> messages;
    OnMessageClickListener listener;

    public SystemMessageAdapter(Context context, List<MessageInfo.MessageInfoList> messages) {
        this.context = context;
        this.messages = messages;
    }

    public void setListener(OnMessageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SystemMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_system_message, null);
        return new SystemMessageViewHolder(view);
    }

    public void bindMessage(SystemMessageViewHolder holder, final int position) {
        // A null summary ends the text in "null", as Java string concatenation turns null into
        // that word.
        String text = "消息详情:" + messages.get(position).summary;
        // The span runs from index 5, right after the five-character label, to the end, so only
        // the summary is coloured; e.g. summary "abc" gives an 8-character text and a span from 5
        // to 8.
        holder.content.setText(SpanUtils.createColorSpan(text, Color.parseColor("#757575"), 5, text.length()));
        // Only the click area reacts; the tap hands over the entry at the position captured during
        // this bind.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The listener field is read at tap time, so a null listener makes the tap do
                // nothing.
                if (listener != null) listener.onMessageClick(messages.get(position));
            }
        });
    }

    @Override
    public void onBindViewHolder(SystemMessageViewHolder viewHolder, int position) {
        bindMessage(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public void appendMessages(List<MessageInfo.MessageInfoList> messages) {
        // Adds into the list passed to the constructor, so that list must support addAll and the
        // caller sees it grow.
        this.messages.addAll(messages);
        // Redraws all rows rather than just the appended range.
        notifyDataSetChanged();
    }

    class SystemMessageViewHolder extends RecyclerView.ViewHolder {

        private final TextView content;
        private final LinearLayout clickArea;

        public SystemMessageViewHolder(View view) {
            super(view);
            content = (TextView) view.findViewById(R.id.tv_system_conten);
            clickArea = (LinearLayout) view.findViewById(R.id.ll_system_cilck);
        }
    }

    /**
     * Receives the whole message entry of the tapped row.
     */
    public interface OnMessageClickListener {
        void onMessageClick(MessageInfo.MessageInfoList message);
    }
}
