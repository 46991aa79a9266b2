/*
 * Lists withdrawal options (name, transfer-time text and fee text) in a BaseAdapter and tracks one
 * selected row. The selection is kept in two pieces of state that are updated together: a
 * SparseBooleanArray of per-position flags and selectedPosition, which holds the true index or -1.
 * The constructor and setData build both from a starting index. selectItem moves the selection,
 * getView reads the flags to set each check icon's selected state, and getSelectedItem returns the
 * chosen entry or null.
 */
package com.rennelio.customer.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennelio.customer.home.bean.AccountBalanceVO;
import com.rennelio.customer_df.R;

import java.util.List;

public class WithdrawModeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<AccountBalanceVO.SettleInfoList> items;
	private SparseBooleanArray selectedMap;
	/**
	 * -1 means no selection; it stays -1 when the starting index matches no position.
	 */
	private int selectedPosition = -1;

	/**
	 * Replaces the list and rebuilds the selection: with 3 items and index 1 the flags become
	 * {0:false, 1:true, 2:false} and selectedPosition is 1; with index 5 all flags are false and
	 * selectedPosition is -1.
	 */
	public void setData(Context context, List<AccountBalanceVO.SettleInfoList> items, int index) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.selectedMap = new SparseBooleanArray();
		// Cleared first so the previous list's selection cannot survive when the new index matches
		// nothing.
		this.selectedPosition = -1;
		int length = this.items.size();
		for (int i = 0; i < length; i++) {
			int j = i - index;
			if (j == 0) {
				selectedPosition = i;
				selectedMap.put(i, true);
			} else {
				selectedMap.put(i, false);
			}
		}
		notifyDataSetChanged();
	}
	/**
	 * Builds the same selection state as setData, without notifyDataSetChanged; items must be
	 * non-null because its size is read.
	 */
	public WithdrawModeAdapter(Context context, List<AccountBalanceVO.SettleInfoList> items, int index) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.selectedMap = new SparseBooleanArray();
		int length = this.items.size();
		for (int i = 0; i < length; i++) {
			int j = i - index;
			if (j == 0) {
				selectedPosition = i;
				selectedMap.put(i, true);
			} else {
				selectedMap.put(i, false);
			}
		}
	}

	public void selectItem(int position) {
		// Tapping the row that is already selected changes nothing; otherwise the new flag is set,
		// the old one is cleared and the index moves, and the list is redrawn in both cases.
		if (!selectedMap.get(position)) {
			selectedMap.put(position, true);
			selectedMap.put(selectedPosition, false);
			selectedPosition = position;
		}
		notifyDataSetChanged();
	}

	public AccountBalanceVO.SettleInfoList getSelectedItem() {
		// Without this check, a list with no selection would call items.get(-1).
		if (selectedPosition != -1) {
			return items.get(selectedPosition);
		}
		return null;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WithdrawViewHolder withdrawViewHolder;
		// New rows are inflated once and their holder stored as the tag; recycled rows reuse that
		// holder.
		if (convertView == null) {
			withdrawViewHolder = new WithdrawViewHolder();
			convertView = inflater.inflate(R.layout.listview_withdraw_itme, null);
			withdrawViewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.img_check);
			withdrawViewHolder.modeText = (TextView) convertView.findViewById(R.id.withdraw_mode);
			withdrawViewHolder.stateText = (TextView) convertView.findViewById(R.id.withdraw_state);
			withdrawViewHolder.rateText = (TextView) convertView.findViewById(R.id.withdraw_rate);
			convertView.setTag(withdrawViewHolder);
		} else {
			withdrawViewHolder = (WithdrawViewHolder) convertView.getTag();
		}

		// Set in both branches because a recycled view may still carry the previous row's selected
		// state.
		if (selectedMap.get(position)) {
			withdrawViewHolder.checkIcon.setSelected(true);
		} else {
			withdrawViewHolder.checkIcon.setSelected(false);
		}
		AccountBalanceVO.SettleInfoList item = items.get(position);
		withdrawViewHolder.modeText.setText(item.name);
		withdrawViewHolder.stateText.setText(item.transferredTimeDesc);
		withdrawViewHolder.rateText.setText(item.withdrawFeeDesc);

		return convertView;
	}

	class WithdrawViewHolder {
		ImageView checkIcon;
		TextView modeText;
		TextView stateText;
		TextView rateText;
	}
}
