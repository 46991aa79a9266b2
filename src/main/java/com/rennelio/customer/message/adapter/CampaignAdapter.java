/*
 * Binds campaign entries to list rows, each showing a banner image loaded through Glide, the name,
 * start and end times, the description and a status icon. toStatusCode turns the campaign's
 * statusType text into a code from 0 to 3, and updateStatusIcon shows the icon for codes 0 and 3
 * and hides it for 1 and 2. A tap on the banner goes to the OnCampaignClickListener set through
 * setListener, if any. appendCampaigns adds a further page into the same list and redraws every
 * row.
 */
package com.rennelio.customer.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennelio.customer.message.bean.ActivityListVO;
import com.rennelio.customer_df.R;

import java.util.List;

public class CampaignAdapter extends RecyclerView.Adapter<CampaignAdapter.CampaignViewHolder> {

    Context context;
    OnCampaignClickListener listener;
    /**
     * The list given to the constructor; appendCampaigns grows this same list.
     */
    List<ActivityListVO.ActivityResultList> campaigns;

    public CampaignAdapter(Context context, List<ActivityListVO.ActivityResultList> campaigns) {
        this.context = context;
        this.campaigns = campaigns;
    }

    public void setListener(OnCampaignClickListener listener) {
        this.listener = listener;
    }

    /**
     * PREPARE gives 1, RUNNING 2, EXPIRED 3; INDEX_DISABLE and any unlisted text keep the default
     * 0, e.g. "UNKNOWN" gives 0 and so a visible icon.
     */
    private int toStatusCode(String statusType) {
        int status = 0;
        // statusType must not be null, since a switch on a null String throws
        // NullPointerException.
        switch (statusType) {
            case "PREPARE":
                status = 1;
                break;
            case "RUNNING":
                status = 2;
                break;
            case "EXPIRED":
                status = 3;
                break;
            case "INDEX_DISABLE":
                status = 0;
                break;
        }
        return status;
    }

    /**
     * Codes outside 0 to 3 would leave the icon as it was, but toStatusCode only returns 0 to 3,
     * so each bind sets the visibility of a recycled row.
     */
    private void updateStatusIcon(CampaignViewHolder holder, int statusCode) {
        switch (statusCode) {
            case 0:
                holder.statusIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.statusIcon.setVisibility(View.GONE);
                break;
            case 2:
                holder.statusIcon.setVisibility(View.GONE);
                break;
            case 3:
                holder.statusIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public CampaignViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_campaign, null);
        return new CampaignViewHolder(itemView);
    }

    public void bindCampaign(CampaignViewHolder holder, final int position) {
        // Every view is written from the entry at this position on each bind, so a recycled holder
        // shows no data from its earlier row.
        int statusCode = toStatusCode(campaigns.get(position).statusType);
        Glide.with(context).load(campaigns.get(position).articleImageUrl).into(holder.banner);
        holder.title.setText(campaigns.get(position).name);
        holder.startTime.setText(campaigns.get(position).gmtStartTime);
        holder.endTime.setText(campaigns.get(position).gmtEndTime);
        holder.content.setText(campaigns.get(position).description);
        updateStatusIcon(holder, statusCode);
        // Only the banner image reacts to taps; a new click listener holding this row's position
        // is set on every bind.
        holder.banner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The listener field is read at tap time, so a listener set after binding still
                // gets the tap.
                if (listener != null) listener.onCampaignClick(campaigns.get(position));
            }
        });
    }

    @Override
    public void onBindViewHolder(CampaignViewHolder viewHolder, int position) {
        bindCampaign(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return campaigns.size();
    }

    public void appendCampaigns(List<ActivityListVO.ActivityResultList> campaigns) {
        // Adds into the list passed to the constructor, so that list must support addAll and the
        // caller's list grows too.
        this.campaigns.addAll(campaigns);
        // Redraws all rows rather than just the new range.
        notifyDataSetChanged();
    }

    class CampaignViewHolder extends RecyclerView.ViewHolder {
        public ImageView banner;
        public TextView title;
        public TextView startTime;
        public TextView endTime;
        public TextView content;
        public ImageView statusIcon;

        public CampaignViewHolder(View itemView) {
            super(itemView);
            banner = (ImageView) itemView.findViewById(R.id.adv_content_img);
            title = (TextView) itemView.findViewById(R.id.activity_title);
            startTime = (TextView) itemView.findViewById(R.id.activity_start_time);
            endTime = (TextView) itemView.findViewById(R.id.activity_end_time);
            content = (TextView) itemView.findViewById(R.id.activity_content);
            statusIcon = (ImageView) itemView.findViewById(R.id.adv_status);
        }
    }

    /**
     * Receives the whole campaign entry of the tapped row.
     */
    public interface OnCampaignClickListener {
        void onCampaignClick(ActivityListVO.ActivityResultList campaign);
    }
}
