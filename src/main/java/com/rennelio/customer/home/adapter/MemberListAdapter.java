/*
 * Lists shop members with their nickname, visit count, last visit and avatar. addMembers appends
 * further members to the list passed to the constructor and redraws everything.
 */
package com.rennelio.customer.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennelio.customer.home.bean.MemberListVO;
import com.rennelio.customer_df.R;

import java.util.List;

public class MemberListAdapter extends RecyclerView.Adapter{

    private Context context;
    List<MemberListVO.MemberList> members;

    public MemberListAdapter( Context context,List<MemberListVO.MemberList> members) {
        this.context = context;
        this.members =members;

    }

    /**
     * Appends to the constructor's list itself, so that list must be non-null and mutable, and the
     * caller's list grows too.
     */
    public void addMembers(List<MemberListVO.MemberList> list){
        members.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so layout parameters from the item layout's root are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_member, null);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh2, int position) {
        MemberViewHolder h= (MemberViewHolder) vh2;
        // An empty or null nickname is replaced in the member object itself, so the default text
        // stays in the data after this bind.
        if(!TextUtils.isEmpty(members.get(position).nick)){
            h. nameView.setText( members.get(position).nick);
        }else{
            members.get(position).nick="本店会员";
            h.nameView.setText(members.get(position).nick);
        }

        // Count and last day are joined into the text as-is, each with its fixed label.
        h.countView.setText( "到店次数："+members.get(position).count+"次");
        h.  lastDayView.setText( "最后一次："+members.get(position).lastDay);

        // Members without a head URL get the bundled default avatar; the rest are loaded from
        // their URL by Glide.
        if(TextUtils.isEmpty(members.get(position).headUrl)){
            Glide.with(context)
                    .load(Integer.valueOf(R.drawable.huyuan_header))
                    .into(h.avatarView);

        }else{
            Glide.with(context)
                    .load( members.get(position).headUrl)
                    .into(h.avatarView);

        }

    }

    @Override
    public int getItemCount() {
        // No null check, so members must be non-null.
        return members.size();
    }



    class MemberViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nameView, countView, lastDayView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_member_hread);
            nameView = (TextView) itemView.findViewById(R.id.tv_member_name);
            countView = (TextView) itemView.findViewById(R.id.tv_member_count);
            lastDayView = (TextView) itemView.findViewById(R.id.tv_member_end);


        }
    }

}
