/*
 * Lists user accounts, showing each user's name in parentheses and a role label mapped from the
 * role code. Taps and long presses on a row go to optional listeners, and a long press also passes
 * the bound index. removeItem takes such an index to drop that user from the caller's list and
 * redraw every row.
 */
package com.rennelio.customer.mysetting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer_df.R;

import java.util.List;

/**
 * 选择用户角色
 */
public class UserRoleAdapter extends RecyclerView.Adapter<UserRoleAdapter.UserHolder> {

    Context context;
    List<UserInfo> users;

    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;

    public UserRoleAdapter(Context context, List<UserInfo> users) {
        this.context = context;
        this.users = users;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * position must lie in 0..size-1, or List.remove throws IndexOutOfBoundsException.
     */
    public void removeItem(int position){
        users.remove(position);
        notifyDataSetChanged();
    }


    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        bindHolder(holder,position);
    }

    public UserHolder inflateHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout parameters of item_every_number are not
        // resolved against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_every_number, null);
        return new UserHolder(view);
    }

    public void bindHolder(UserHolder holder, final int position) {

        // The user is captured at bind time, so both handlers report the record bound to this row.
        final UserInfo user = users.get(position);
        holder.shopNameText.setText("("+user.getName()+")");
        // The constant is the receiver of equals, so a null role matches nothing instead of
        // throwing; a code other than SHOPOWNER, CLERK or SYSADMIN sets no label here.
        if("SHOPOWNER".equals(user.getRole())){
            holder.roleText.setText("店长");
        }else if("CLERK".equals(user.getRole())){
            holder.roleText.setText("店员");
        }else if("SYSADMIN".equals(user.getRole())){
            holder.roleText.setText("管理员");
        }

        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(user);
                }
            }
        });
        // Returning true consumes the long press even when no listener is set, so no ordinary tap
        // fires after it.
        holder.clickLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemLongClickListener!=null){
                    itemLongClickListener.onItemLongClick(user,position);
                }
                return true;
            }
        });

    }


    @Override
    public int getItemCount() {
        return users.size();
    }

    class UserHolder extends RecyclerView.ViewHolder {

        TextView roleText;
        TextView shopNameText;
        RelativeLayout clickLayout;

        public UserHolder(View itemView) {
            super(itemView);
            roleText = ((TextView) itemView.findViewById(R.id.tv_ecery_juese));
            shopNameText = ((TextView) itemView.findViewById(R.id.old_shopname));
            clickLayout = ((RelativeLayout) itemView.findViewById(R.id.old_onclick));
        }
    }

    /**
     * The index given here is the one removeItem expects.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(UserInfo userInfo,int position);
    }

    public interface OnItemClickListener {
        void onItemClick(UserInfo userInfo);
    }
}
