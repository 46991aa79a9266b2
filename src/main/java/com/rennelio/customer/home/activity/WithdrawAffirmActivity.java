/*
 * Shows the details of one withdrawal passed in the intent under "withdraw_info": status text,
 * bank name, card tail and the actual and fee amounts. readIntentExtras must run before initViews,
 * which reads the value object, and a missing extra is replaced by an empty AccountWithdrawVO.
 * Both buttons simply close the screen.
 */
package com.rennelio.customer.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.home.bean.AccountWithdrawVO;
import com.rennelio.customer_df.R;

/**
 * 提现详情
 */
public class WithdrawAffirmActivity extends DlbBaseActivity implements
		View.OnClickListener, BaseView {

	TextView withdrawStateText;
	TextView bankNameText;
	TextView bankNumText;
	TextView realAmountText;
	TextView feeAmountText;
	TextView knowInfoText;
	Button nextButton;

	AccountWithdrawVO accountWithdrawVO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_affirm);

		// Must come first so accountWithdrawVO is set before initViews reads it.
		readIntentExtras();
		initTitle();
		initViews();
	}

	private void initViews() {
		withdrawStateText = (TextView) findViewById(R.id.txt_withdraw_state);
		bankNameText = (TextView) findViewById(R.id.bank_name);
		bankNumText = (TextView) findViewById(R.id.bank_num);
		realAmountText = (TextView) findViewById(R.id.real_amount);
		feeAmountText = (TextView) findViewById(R.id.fee_amount);
		knowInfoText = (TextView) findViewById(R.id.know_info);
		nextButton = (Button) findViewById(R.id.btn_next);

		withdrawStateText.setText(accountWithdrawVO.transferredTimeDesc);
		bankNameText.setText(accountWithdrawVO.bankName);
		// Puts the card tail into the bracketed label, e.g. "1234" gives "(尾号1234)"; a null field
		// prints as "null".
		bankNumText.setText(String.format("(尾号%s)", accountWithdrawVO.bankCode));
		realAmountText.setText(String.format("%s元",
				accountWithdrawVO.actualTransferredMoney));
		feeAmountText
				.setText(String.format("%s元", accountWithdrawVO.feeAmount));

		nextButton.setOnClickListener(this);
		knowInfoText.setOnClickListener(this);
	}

	private void initTitle() {
		setTitleAndReturnRight("提现详情");
	}

	private void readIntentExtras() {
		accountWithdrawVO = (AccountWithdrawVO) getIntent()
				.getSerializableExtra("withdraw_info");
		// A missing extra falls back to an empty object, so the views get its default field values
		// instead of throwing.
		if (accountWithdrawVO == null) {
			accountWithdrawVO = new AccountWithdrawVO();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both buttons only close the screen.
		case R.id.btn_next:
			finish();
			break;
		case R.id.know_info:
			finish();
			break;
		}
	}
}
