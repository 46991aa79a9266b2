/*
 * Success page after a coupon is created. The CouponType extra picks the title, message and button
 * text for REDUCE, SHARE or RECALL; any other value leaves the layout's own texts. The back key,
 * the title back arrow and the return button all lead to returnToCouponList.
 */
package com.rennelio.customer.rouleau.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.rouleau.activity.voucher.ManageVoucherActivity;
import com.rennelio.customer.rouleau.event.CouponStateUpdateEvent;
import com.rennelio.customer_df.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：优惠券创建成功页面
 */
public class CouponSuccessActivity extends DlbBaseActivity implements View.OnClickListener {

	String couponType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_success);
		couponType = getIntent().getStringExtra("CouponType");

		findViewById(R.id.title_back).setOnClickListener(this);
		// Hiding with INVISIBLE rather than GONE keeps the title layout's spacing.
		findViewById(R.id.title_right).setVisibility(View.INVISIBLE);
		TextView textView = (TextView) findViewById(R.id.ttile_name);

		if ("REDUCE".equals(couponType)) {
			textView.setText("立减券");
		}
		if ("SHARE".equals(couponType)) {
			textView.setText("分享券");

		}
		if ("RECALL".equals(couponType)) {
			textView.setText("召回券");
		}

		((ImageView) findViewById(R.id.img_success)).setBackgroundResource(R.drawable.create_ticket_success);

		TextView coupon_success_all = (TextView) findViewById(R.id.coupon_success_all);
		if ("REDUCE".equals(couponType)) {
			coupon_success_all.setText("恭喜您,立减哆券创建成功！");
		}
		if ("SHARE".equals(couponType)) {
			coupon_success_all.setText("恭喜您,分享哆券创建成功！");
		}
		if ("RECALL".equals(couponType)) {
			coupon_success_all.setText("恭喜您,召回券创建成功！");
		}
		Button btn_return = (Button) findViewById(R.id.btn_return_coupon_list);
		if ("REDUCE".equals(couponType)) {
			btn_return.setText("查看立减券");
		}
		if ("SHARE".equals(couponType)) {
			btn_return.setText("查看分享券");
		}
		if ("RECALL".equals(couponType)) {
			btn_return.setText("查看召回券");
		}
		btn_return.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the back key never simply pops this page; it always opens the
		// coupon list.
		returnToCouponList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back:
			case R.id.btn_return_coupon_list:
				returnToCouponList();
				break;
		}
	}

	/**
	 * 方法描述：返回优惠券列表
	 */
	private void returnToCouponList() {
		// A sticky post is kept by EventBus, so a subscriber that registers after this call still
		// receives it. All three fields are empty strings.
		EventBus.getDefault().postSticky(new CouponStateUpdateEvent("", "", ""));
		startActivity(new Intent(this, ManageVoucherActivity.class));
		// Finishing after starting the list removes this page from the back stack.
		finish();

	}
}
