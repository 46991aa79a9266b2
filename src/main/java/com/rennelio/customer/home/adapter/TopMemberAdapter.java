/*
 * Shows a fixed row of three member-statistics cards built from one TopMemberCountVO: position 0
 * is the all-time member total, 1 is today's new members and 2 is members not seen for thirty
 * days. onBindViewHolder first restores the holder's default colours and background, then a
 * per-card bind method fills the text and avatars and wires two clicks. A tap on the card body
 * reports an action string to the MemberClickListener set through setOnMemberClickListener. A tap
 * on the action button goes to openVoucherPage, whose outcome depends on the admin flag from
 * DlbApplication and on the mode given to the constructor. The member card's button instead opens
 * a RollDialog whose two callbacks pick voucher type 1 or 2.
 */
package com.rennelio.customer.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.dialog.RollDialog;
import com.rennelio.customer.home.bean.TopMemberCountVO;
import com.rennelio.customer.rouleau.activity.voucher.ManageVoucherActivity;
import com.rennelio.customer.rouleau.activity.voucher.VoucherIntroduceActivity;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;

public class TopMemberAdapter extends RecyclerView.Adapter<TopMemberAdapter.TopMemberViewHolder> {
	/**
	 * Used to inflate items, to load images with Glide and to start activities; the member card's
	 * button casts it to FragmentActivity, so it must be one when that button is tapped.
	 */
	Context context;
	/**
	 * May be null, in which case every fill method shows "0" as the count and leaves the avatars
	 * as they are.
	 */
	TopMemberCountVO memberCount;
	/**
	 * May be null; card-body taps then do nothing.
	 */
	MemberClickListener listener;
	/**
	 * Chooses what openVoucherPage starts: 1 starts ManageVoucherActivity, 2 starts
	 * VoucherIntroduceActivity, and any other value only shows a toast.
	 */
	private int mode ;

	public TopMemberAdapter(Context context, TopMemberCountVO memberCount,int mode) {
		this.context = context;
		this.memberCount = memberCount;
		this.mode=mode;
	}

	public void setOnMemberClickListener(MemberClickListener listener) {
		this.listener = listener;
	}

	@Override
	public TopMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new TopMemberViewHolder(View.inflate(context, R.layout.item_topmember, null));
	}

	@Override
	public void onBindViewHolder(TopMemberViewHolder holder, int position) {
		// This reset has to come before binding because only position 0 changes the button and
		// count colours and the button background; a holder recycled from position 0 into position
		// 1 or 2 would otherwise keep that styling.
		holder.actionButton.setTextColor(holder.defaultActionColors);
		holder.countText.setTextColor(holder.defaultCountColors);
		ViewCompat.setBackground(holder.actionButton, holder.defaultActionBackground);
		// Positions above 2 never arrive because getItemCount returns 3.
		if (position == 0) {
			bindMemberCard(holder);
		}else if(position==1){
			bindTodayCard(holder);
		}else if(position==2){
			bindThirtyDayCard(holder);
		}
	}

	//到营销页
	public void openVoucherPage(int type){
		// The type is passed on unchanged as IS_TYPE: 1 and 2 come from the member card's dialog,
		// 2 also from the today card and 3 from the thirty-day card; non-admins get a toast and no
		// page starts.
		if(DlbApplication.getIsAdmin()){
			if(mode==1){
				Intent intent = new Intent(context, ManageVoucherActivity.class);
				intent.putExtra("IS_DIALOG", false);
				intent.putExtra("IS_TYPE", type);
				context.startActivity(intent);
			}else if(mode==2){
				Intent intent = new Intent(context, VoucherIntroduceActivity.class);
				intent.putExtra("IS_DIALOG", true);
				intent.putExtra("IS_TYPE", type);
				context.startActivity(intent);
			}else{
				ToastUtils.showToast("初始化失败，请重新登录！");
			}
		}else{
			ToastUtils.showToast("该模块仅对管理员开放，如需查看请登陆管理员账号");
		}
	}

	/**
	 * Thirty-day card: a body tap reports "month_person" and the button opens voucher type 3.
	 */
	private void bindThirtyDayCard(TopMemberViewHolder holder) {
		fillThirtyDayData(holder);
		holder.memberContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read when the tap happens rather than at bind time, so one set
				// after binding still receives taps.
				if (listener != null) {
					listener.onMemberAction("month_person");
				}
			}
		});
		holder.actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openVoucherPage(3);
			}
		});
	}
	/**
	 * Today card: a body tap reports "today_person" and the button opens voucher type 2.
	 */
	private void bindTodayCard(TopMemberViewHolder holder) {
		fillTodayData(holder);
		holder.memberContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onMemberAction("today_person");
				}
			}
		});
		holder.actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openVoucherPage(2);
			}
		});
	}

	/**
	 * Member card: the only card that restyles the button and count, and whose button goes through
	 * a dialog before openVoucherPage.
	 */
	private void bindMemberCard(TopMemberViewHolder holder){
		fillMemberData(holder);
		// These overrides last only until the holder is rebound, because onBindViewHolder restores
		// the saved defaults first.
		holder.actionButton.setTextColor(Color.parseColor("#fc6c4f"));
		holder.countText.setTextColor(Color.parseColor("#fc6c4f"));
		holder.actionButton.setBackgroundResource(R.drawable.btn_cradopen_shape);
		holder.memberContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onMemberAction("member_person");
				}
			}
		});

		holder.actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast throws ClassCastException on tap if context is not a FragmentActivity;
				// onShare leads to voucher type 1 and onReward to type 2.
				RollDialog.create(((FragmentActivity) context).getSupportFragmentManager()).setListener(new RollDialog.RollListener() {
					@Override
					public void onShare() {
						openVoucherPage(1);
					}

					@Override
					public void onReward() {
						openVoucherPage(2);
					}
				});
			}
		});
	}

	/**
	 * Sets the card's fixed labels, the total count, and up to three avatars from allHeadUrlList.
	 */
	private void fillMemberData(TopMemberViewHolder holder) {
			holder.titleText.setText("共积累会员(人)");
			holder.countText.setText(memberCount == null ? "0" : memberCount.allMemberCount);
			holder.subtitleText.setText("有利于积累会员");
			holder.descText.setText("配置立减活动，");
			holder.actionButton.setText("去营销");
			if(memberCount!=null){
				// Only indexes 0 to 2 are handled: with five URLs the first three fill avatar1 to
				// avatar3 and indexes 3 and 4 fall to the default branch.
				if(memberCount.allHeadUrlList.size() > 0){
					for (int i = 0; i <memberCount.allHeadUrlList.size() ; i++) {
						switch (i){
							case 0:
								// An empty URL shows the placeholder drawable instead of asking
								// Glide to load it.
								if("".equals(memberCount.allHeadUrlList.get(0))){
									holder.avatar1.setImageResource(R.drawable.huyuan_header);
								}else{
									Glide.with(context).load(memberCount.allHeadUrlList.get(0)).into(holder.avatar1);
								}
								break;
							case 1:
								if("".equals(memberCount.allHeadUrlList.get(1))){
									holder.avatar2.setImageResource(R.drawable.huyuan_header);
								}else{
									Glide.with(context).load(memberCount.allHeadUrlList.get(1)).into(holder.avatar2);
								}
								break;
							case 2:
								if("".equals(memberCount.allHeadUrlList.get(2))){
									holder.avatar3.setImageResource(R.drawable.huyuan_header);
								}else{
									Glide.with(context).load(memberCount.allHeadUrlList.get(2)).into(holder.avatar3);
								}
								break;
							default:break;
						}
					}
				}else{
					// With an empty list, all three avatars get the placeholder only when the
					// count text is not "0"; when it is "0", the avatars keep whatever they showed
					// before.
					if(!"0".equals(memberCount.allMemberCount)){
						holder.avatar3.setImageResource(R.drawable.huyuan_header);
						holder.avatar2.setImageResource(R.drawable.huyuan_header);
						holder.avatar1.setImageResource(R.drawable.huyuan_header);
					}
				}
			}
	}
	/**
	 * Same steps as fillMemberData, using todayHeadUrList and todayMemberCount.
	 */
	private void fillTodayData(TopMemberViewHolder holder) {
				holder.titleText.setText("今日新增会员(人)");
				holder.countText.setText(memberCount == null ? "0" : memberCount.todayMemberCount);
				holder.subtitleText.setText("可快速拉新");
				holder.descText.setText("配置分享活动，");
				holder.actionButton.setText("去拉新");
				if(memberCount!=null){
					if(memberCount.todayHeadUrList.size() > 0){
						for (int i = 0; i <memberCount.todayHeadUrList.size() ; i++) {
							switch (i){
								case 0:
									if("".equals(memberCount.todayHeadUrList.get(0))){
										holder.avatar1.setImageResource(R.drawable.huyuan_header);
									}else{
										Glide.with(context).load(memberCount.todayHeadUrList.get(0)).into(holder.avatar1);
									}
									break;
								case 1:
									if("".equals(memberCount.todayHeadUrList.get(1))){
										holder.avatar2.setImageResource(R.drawable.huyuan_header);
									}else{
										Glide.with(context).load(memberCount.todayHeadUrList.get(1)).into(holder.avatar2);
									}
									break;
								case 2:
									if("".equals(memberCount.todayHeadUrList.get(2))){
										holder.avatar3.setImageResource(R.drawable.huyuan_header);
									}else{
										Glide.with(context).load(memberCount.todayHeadUrList.get(2)).into(holder.avatar3);
									}
									break;
								default:break;
							}
						}
					}else{
						if(!"0".equals(memberCount.todayMemberCount)){
							holder.avatar3.setImageResource(R.drawable.huyuan_header);
							holder.avatar2.setImageResource(R.drawable.huyuan_header);
							holder.avatar1.setImageResource(R.drawable.huyuan_header);
						}
					}
				}
	}
	/**
	 * Same steps as fillMemberData, using thirtyHeadUrlList and thirtyMemberCount.
	 */
	private void fillThirtyDayData(TopMemberViewHolder holder) {
				holder.titleText.setText("30天未到店会员(人)");
				holder.countText.setText(memberCount == null ? "0" : memberCount.thirtyMemberCount);
				holder.subtitleText.setText("拉老客户在回头，");
				holder.descText.setText("配置召回活动");
				holder.actionButton.setText("去召回");
				if(memberCount!=null){
					if(memberCount.thirtyHeadUrlList.size() > 0){
						for (int i = 0; i <memberCount.thirtyHeadUrlList.size() ; i++) {
							switch (i){
								case 0:
									if("".equals(memberCount.thirtyHeadUrlList.get(0))){
										holder.avatar1.setImageResource(R.drawable.huyuan_header);
									}else{
										Glide.with(context).load(memberCount.thirtyHeadUrlList.get(0)).into(holder.avatar1);
									}
									break;
								case 1:
									if("".equals(memberCount.thirtyHeadUrlList.get(1))){
										holder.avatar2.setImageResource(R.drawable.huyuan_header);
									}else{
										Glide.with(context).load(memberCount.thirtyHeadUrlList.get(1)).into(holder.avatar2);
									}
									break;
								case 2:
									if("".equals(memberCount.thirtyHeadUrlList.get(2))){
										holder.avatar3.setImageResource(R.drawable.huyuan_header);
									}else{
										Glide.with(context).load(memberCount.thirtyHeadUrlList.get(2)).into(holder.avatar3);
									}
									break;

						default:break;
					}
				}
			}else{
					if(!"0".equals(memberCount.thirtyMemberCount)){
						holder.avatar3.setImageResource(R.drawable.huyuan_header);
						holder.avatar2.setImageResource(R.drawable.huyuan_header);
						holder.avatar1.setImageResource(R.drawable.huyuan_header);
					}
			}
			}
	}
	@Override
	public int getItemCount() {
		// Always three cards, even when memberCount is null.
		return 3;
	}

	/**
	 * Caches the item's views and the button and count styling as first inflated.
	 */
	class TopMemberViewHolder extends RecyclerView.ViewHolder {
		private TextView titleText;
		private TextView countText;
		private TextView descText;
		private TextView subtitleText;
		private TextView actionButton;
		private ImageView avatar1, avatar3, avatar2;
		private ColorStateList defaultActionColors, defaultCountColors;
		private Drawable defaultActionBackground;

		private RelativeLayout memberContainer;

		public TopMemberViewHolder(View itemView) {
			super(itemView);
			titleText = (TextView) itemView.findViewById(R.id.tv_member_count);
			countText = (TextView) itemView.findViewById(R.id.member_num);
			descText = (TextView) itemView.findViewById(R.id.member_tv1);
			subtitleText = (TextView) itemView.findViewById(R.id.member_tv2);
			actionButton = (TextView) itemView.findViewById(R.id.open_zekou);
			// avatar1 holds the view with id im_hedat3 and avatar3 the one with im_hedat1, so the
			// first URL lands in im_hedat3.
			avatar1 = (ImageView) itemView.findViewById(R.id.im_hedat3);
			avatar3 = (ImageView) itemView.findViewById(R.id.im_hedat1);
			avatar2 = (ImageView) itemView.findViewById(R.id.im_hedat2);
			memberContainer = (RelativeLayout) itemView.findViewById(R.id.rl_member_on);
			// Captured once, before any bind changes them, so that onBindViewHolder can put them
			// back on each rebind.
			defaultActionColors = actionButton.getTextColors();
			defaultCountColors = countText.getTextColors();
			defaultActionBackground = actionButton.getBackground();

		}

	}

	/**
	 * Receives "member_person", "today_person" or "month_person", depending on which card body was
	 * tapped.
	 */
	public interface MemberClickListener {
		void onMemberAction(String action);
	}
}
