/*
 * Shows clerk records in a RecyclerView, each row with the role in parentheses, the name, the
 * phone number, a delete button and a clickable body. The adapter keeps the caller's list
 * reference, so addClerk and removeItem change that same list and then redraw every row with
 * notifyDataSetChanged. Delete taps and row taps go to the listeners set through
 * setOnDeleteListener and setOnItemClickListener, and a tap is ignored while its listener is null.
 * A delete tap removes nothing by itself; a row goes away only when removeItem is called.
 */
package com.rennelio.customer.mysetting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.mysetting.bean.ClerkShopInfo;
import com.rennelio.customer_df.R;

import java.util.List;

public class ClerkShopAdapter extends RecyclerView.Adapter<ClerkShopAdapter.ClerkHolder> {

    Context context;
    List<ClerkShopInfo> clerks;
    OnDeleteListener deleteListener;
    OnClerkClickListener itemClickListener;

    public ClerkShopAdapter(Context context, List<ClerkShopInfo> clerks) {
        this.context = context;
        this.clerks = clerks;
    }

    public void setOnItemClickListener(OnClerkClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Appends the clerk only if no stored entry has an equal login id, so adding a second record
     * with id "b" when "b" is already present changes nothing and skips the redraw. Each stored
     * entry's id is the receiver of equals, so stored entries need a non-null login id.
     */
    public void addClerk(ClerkShopInfo clerkInfo){
        boolean isContain = false;
        for (ClerkShopInfo info : clerks) {

            if (info.getLoginId().equals(clerkInfo.getLoginId())){
                isContain = true;
                break;
            }
        }
        if(!isContain){
            clerks.add(clerkInfo);
            notifyDataSetChanged();
        }
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * position must lie in 0..size-1, or List.remove throws IndexOutOfBoundsException; every row
     * is redrawn afterwards.
     */
    public void removeItem(int position){
        clerks.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public ClerkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(ClerkHolder holder, int position) {
        bindHolder(holder, position);
    }

    public ClerkHolder inflateHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout parameters of item_gather_message are not
        // resolved against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_gather_message, null);
        return new ClerkHolder(view);
    }

    /**
     * position is captured in both click handlers, so a tap uses the index this row had when it
     * was last bound and reads the record found at that index at tap time.
     */
    public void bindHolder(ClerkHolder holder, final int position) {

        // A type value of "Owner" is shown as "(Owner)".
        holder.roleText.setText("("+ clerks.get(position).getTypeValue()+")");
        holder.nameText.setText(clerks.get(position).getName());
        holder.phoneText.setText(clerks.get(position).getPhoneNum());
        //删除监听
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteListener!=null){
                    deleteListener.onDelete(clerks.get(position),position);
                }
            }
        });
        //item点击监听
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(clerks.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return clerks.size();
    }

    class ClerkHolder extends RecyclerView.ViewHolder {
        private final Button deleteButton;
        private final TextView nameText;
        private final TextView roleText;
        private final TextView phoneText;
        private final RelativeLayout itemLayout;

        public ClerkHolder(View itemView) {
            super(itemView);
            deleteButton = ((Button) itemView.findViewById(R.id.bt_shanchu));
            nameText = ((TextView) itemView.findViewById(R.id.message_name));
            roleText = ((TextView) itemView.findViewById(R.id.message_juese));
            phoneText = ((TextView) itemView.findViewById(R.id.message_phone));
            itemLayout = ((RelativeLayout) itemView.findViewById(R.id.sanb_chong));
        }
    }

    /**
     * The index given here is the one to pass to removeItem to drop the row.
     */
    public interface OnDeleteListener {
        void onDelete(ClerkShopInfo clerkShopInfo,int position);
    }

    public interface OnClerkClickListener {
        void onItemClick(ClerkShopInfo clerkShopInfo);
    }
}
