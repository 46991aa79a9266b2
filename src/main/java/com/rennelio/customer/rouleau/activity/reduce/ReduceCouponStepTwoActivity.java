/*
 * Second page of the reduce-coupon flow: takes the coupon built on page one from "coupon_form",
 * collects the minimum spend, a fixed or random grant amount and an optional total budget,
 * validates them, and forwards the coupon to ReduceCouponStepThreeActivity. Two spinners control
 * which inputs are visible, and submitForm decides what to read purely from those visibility
 * states, so the listeners and the form logic must agree. Values are copied into the coupon before
 * validation and then checked one rule at a time; the first failure shows a toast and stops the
 * submit.
 */
package com.rennelio.customer.rouleau.activity.reduce;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.custom.EditNumberRelativeLayout;
import com.rennelio.customer.custom.MyTextView;
import com.rennelio.customer.rouleau.domain.ReduceCouponVO;
import com.rennelio.customer.utils.DateUtils;
import com.rennelio.customer_df.R;

public class ReduceCouponStepTwoActivity extends DlbBaseActivity implements View.OnClickListener {

	EditNumberRelativeLayout spendingLayout;
	RelativeLayout grantAmountLayout;
	Spinner grantTypeSpinner;
	EditNumberRelativeLayout fixedAmountLayout;
	EditNumberRelativeLayout randomMinLayout;
	EditNumberRelativeLayout randomMaxLayout;
	RelativeLayout allAmountLayout;
	Spinner limitTypeSpinner;
	EditNumberRelativeLayout totalAmountLayout;
	/**
	 * Index order matters: grantTypeListener treats position 0 as fixed and 1 as random, and
	 * submitForm maps these texts to FIXED and RANDOM.
	 */
	private static final String[] grantTypes = { "固定金额", "随机金额" };
	/**
	 * Position 0 shows the total-amount input and position 1 hides it, which submitForm turns into
	 * a total of "-1".
	 */
	private static final String[] limitTypes = { "限制", "不限制" };
	MyTextView stepTwoText;
	MyTextView stepTwoRedText;
	// 随机金额的最小值和最大值
	LinearLayout randomAmountLayout;
	ReduceCouponVO coupon;
	/**
	 * Ceiling for the minimum spend; it is also formatted into the toast, where 50000 prints as
	 * "50000.00".
	 */
	private final double maxConsumeAmount = 50000;
	Button lastButton;
	Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discount_card_step_two);
		setTitleAndReturnRight("创建立减券");
		initExtras();
		initStepBar();
		initFormViews();
		initData();
		// Read from the incoming intent after the views are set up; submitForm writes into this
		// same object and passes it on.
		coupon = (ReduceCouponVO) getIntent().getSerializableExtra("coupon_form");
	}




	private void initData() {
	}

	private void initFormViews() {
		spendingLayout = (EditNumberRelativeLayout) findViewById(R.id.spending_full);
		grantAmountLayout = (RelativeLayout) findViewById(R.id.grant_amount_layout);
		grantTypeSpinner = (Spinner) findViewById(R.id.grant_amount_type);
		fixedAmountLayout = (EditNumberRelativeLayout) findViewById(R.id.issue_amount_value);
		randomAmountLayout = (LinearLayout) findViewById(R.id.random_amount_value);
		randomMinLayout = (EditNumberRelativeLayout) findViewById(R.id.grant_amount_min);
		randomMaxLayout = (EditNumberRelativeLayout) findViewById(R.id.grant_amount_max);
		allAmountLayout = (RelativeLayout) findViewById(R.id.all_amount_layout);
		limitTypeSpinner = (Spinner) findViewById(R.id.all_amount_type);
		totalAmountLayout = (EditNumberRelativeLayout) findViewById(R.id.all_mount_value);

		lastButton = (Button) findViewById(R.id.last_btn);
		nextButton = (Button) findViewById(R.id.next_btn);

		fixedAmountLayout.initNumberInput();
		randomMinLayout.initNumberInput();
		randomMaxLayout.initNumberInput();
		totalAmountLayout.initNumberInput();

		ArrayAdapter<String> grantTypeAdapter = new ArrayAdapter<>(this, R.layout.custom_spiner_text_item,
				grantTypes);
		grantTypeAdapter.setDropDownViewResource(R.layout.custom_spiner_text_item);
		grantTypeSpinner.setAdapter(grantTypeAdapter);
		// Attaching the adapter makes the spinner report its initial selection, so position 0
		// normally applies through these listeners: fixed amount shown and total limited.
		grantTypeSpinner.setOnItemSelectedListener(grantTypeListener);
		ArrayAdapter<String> limitTypeAdapter = new ArrayAdapter<>(this,R.layout.custom_spiner_text_item,
				limitTypes);
		limitTypeAdapter.setDropDownViewResource(R.layout.custom_spiner_text_item);
		limitTypeSpinner.setAdapter(limitTypeAdapter);
		limitTypeSpinner.setOnItemSelectedListener(limitTypeListener);

		lastButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	private void initStepBar() {
		stepTwoText = (MyTextView) findViewById(R.id.step2);
		stepTwoRedText = (MyTextView) findViewById(R.id.step2_red);
		findViewById(R.id.step2_l).setVisibility(View.GONE);
		findViewById(R.id.step2_red_l).setVisibility(View.VISIBLE);
		stepTwoRedText.setTextColor(getResources().getColor(R.color.line_color));
	}

	private void initExtras() {
	}

	/**
	 * 提交表单，验证合法性
	 */
	private void submitForm() {
		// Fields go into the coupon before any check, so a failed submit still leaves partial
		// values on it; the next attempt overwrites them.
		String leastConsumeAmount = spendingLayout.getEditText();
		coupon.setLeastConsumeAmount(leastConsumeAmount);
		String giveType = (String) grantTypeSpinner.getSelectedItem();
		if ("固定金额".equals(giveType)) {
			coupon.setGivingType("FIXED");
		}
		if ("随机金额".equals(giveType)) {
			coupon.setGivingType("RANDOM");
		}
		String singleAmount = null;
		String minAmount = null;
		String maxAmount = null;
		// Which amounts are read depends only on whether the random block is visible: fixed mode
		// stores its value as the minimum and clears the maximum, while random mode stores both
		// bounds.
		if (randomAmountLayout.getVisibility() == View.GONE) {
			singleAmount = fixedAmountLayout.getEditText();
			coupon.setMinAmount(singleAmount);
			coupon.setMaxAmount(null);
		}
		if (randomAmountLayout.getVisibility() == View.VISIBLE) {
			minAmount = randomMinLayout.getEditText();
			maxAmount = randomMaxLayout.getEditText();
			coupon.setMinAmount(minAmount);
			coupon.setMaxAmount(maxAmount);
		}
		String totalAmount;
		if (totalAmountLayout.getVisibility() == View.VISIBLE) {
			totalAmount = totalAmountLayout.getEditText();
		} else {
			// "-1" marks an unlimited total, and every later comparison against the total tests
			// for this sentinel and skips it.
			totalAmount = "-1";
		}
		coupon.setTotalAmount(totalAmount);
		// In fixed mode the single amount fills both the minimum and the maximum slot of the
		// emptiness check.
		if (!DateUtils.allNotEmpty(leastConsumeAmount, giveType, randomAmountLayout.getVisibility() == View
				.GONE ? singleAmount : minAmount, randomAmountLayout.getVisibility() == View.GONE ? singleAmount :
						maxAmount, totalAmount)) {
			showToastInfo("请完善哆券信息!");
		} else {
			if (randomAmountLayout.getVisibility() == View.GONE && singleAmount != null) {
				// Fixed-amount rules, in order: at most 5000, strictly below a limited total,
				// strictly below the minimum spend, and above 0. For example, an amount of 10 with
				// a minimum spend of 10 fails the spend rule.
				if (Double.parseDouble(singleAmount) > 5000) {
					showToastInfo("发放金额不超过5000元!");
					return;
				}
				if (!"-1".equals(totalAmount) && Double.parseDouble(singleAmount) >= Double.parseDouble(totalAmount)) {
					showToastInfo("发放金额不超过总金额!");
					return;
				}
				if (Double.parseDouble(singleAmount) >= Double.parseDouble(leastConsumeAmount)) {
					showToastInfo("发放金额不超过消费金额!");
					return;
				}
				if (Double.parseDouble(singleAmount) <= 0) {
					showToastInfo("固定发放金额不能小于等于0!");
					return;
				}
			}
			if (randomAmountLayout.getVisibility() == View.VISIBLE && minAmount != null && maxAmount != null) {
				// Random mode applies the same caps to the maximum only; the minimum is checked
				// later, after the spend and total ceilings.
				if (Double.parseDouble(maxAmount) > 5000) {
					showToastInfo("发放金额不超过5000元!");
					return;
				}
				if (!"-1".equals(totalAmount) && Double.parseDouble(maxAmount) >= Double.parseDouble(totalAmount)) {
					showToastInfo("发放金额不超过总金额!");
					return;
				}
				if (Double.parseDouble(maxAmount) >= Double.parseDouble(leastConsumeAmount)) {
					showToastInfo("发放金额不超过消费金额!");
					return;
				}
			}
			// A spend above 50000, or a limited total above 9.9999999E7 (99,999,999), stops here
			// before the remaining random and total checks.
			if (Double.parseDouble(leastConsumeAmount) > maxConsumeAmount) {
				String format = String.format("已超出最大消费金额%.2f元！", maxConsumeAmount);
				showToastInfo(format);
			} else if (!"-1".equals(totalAmount) && Double.parseDouble(totalAmount) > 9.9999999E7) {
				String format = String.format("总金额不超过%.2f元！", 9.9999999E7);
				showToastInfo(format);
			} else {
				if (randomAmountLayout.getVisibility() == View.VISIBLE && minAmount != null && maxAmount != null) {
					// The minimum must be strictly below the maximum and above 0, e.g. 5 and 5
					// fails while 1 and 5 passes.
					if (Double.parseDouble(minAmount ) >= Double.parseDouble(maxAmount)) {
						showToastInfo("随机金额最小值必须小于最大值！");
						return;
					}
					if(Double.parseDouble(minAmount)<=0){
						showToastInfo("随机金额最小值必须大于0！");
						return;
					}
				}
				// A final greater-than comparison of the largest grant against the total, run only
				// while the total field is visible.
				if (totalAmountLayout.getVisibility() == View.VISIBLE) {
					if (randomAmountLayout.getVisibility() == View.VISIBLE && minAmount != null && maxAmount!=null
							&& Double.parseDouble(maxAmount)>Double.parseDouble(totalAmount)) {
						showToastInfo("发放金额必须小于总金额！");
						return;
					}
					if (randomAmountLayout.getVisibility() == View.GONE &&singleAmount!=null
							&& Double.parseDouble(singleAmount)>Double.parseDouble(totalAmount)) {
						showToastInfo("发放金额必须小于总金额！");
						return;
					}
				}
				// Passes the coupon on with "CouponType" set to "REDUCE".
				Intent intent = new Intent(this, ReduceCouponStepThreeActivity.class);
				intent.putExtra("coupon_form", coupon);
				intent.putExtra("CouponType", "REDUCE");
				startActivity(intent);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_amount_layout:
			limitTypeSpinner.performClick();
			break;
		case R.id.grant_amount_layout:
			grantTypeSpinner.performClick();
			break;
		case R.id.next_btn:
			submitForm();
			break;
		case R.id.last_btn:
			finish();
			break;
		}
	}

	AdapterView.OnItemSelectedListener grantTypeListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Toggles the two amount inputs so that one is shown and the other hidden; submitForm
			// relies on this to know which to read.
			if (position == 0) {
				fixedAmountLayout.setVisibility(View.VISIBLE);
				randomAmountLayout.setVisibility(View.GONE);
			}
			if (position == 1) {
				fixedAmountLayout.setVisibility(View.GONE);
				randomAmountLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	AdapterView.OnItemSelectedListener limitTypeListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Showing or hiding the total field is what switches submitForm between a real total
			// and the "-1" sentinel.
			if (position == 0) {
				totalAmountLayout.setVisibility(View.VISIBLE);
			}
			if (position == 1) {
				totalAmountLayout.setVisibility(View.GONE);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
}
