/*
 * Edits a payment remark kept in the "Remark_Text" preference, which OrderMosaicActivity reads
 * once and then clears. A MaxLengthWatcher with limit 30 guards the field, which opens with the
 * stored text. Save writes the text, sets the static saved flag and closes the screen. 清空 empties
 * both the field and the stored value without closing.
 */
package com.rennelio.customer.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.custom.MaxLengthWatcher;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;

public class PayRemarkActivity extends DlbBaseActivity implements View.OnClickListener{

	EditText remarkInput;
	/**
	 * Reset to false in each onCreate and set to true only by the save button, so after this
	 * screen closes it tells whether it ended with a save.
	 */
	public static boolean saved;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_remark);
		saved = false;
		initTitleBar();
		initViews();
	}

	private void initViews() {
		remarkInput = (EditText) findViewById(R.id.remark_text);
        //最大文本的字符串
		remarkInput.addTextChangedListener(new MaxLengthWatcher(30, remarkInput));
        //把上一次订单的备注显示出来
		remarkInput.setText(loadRemark());
		findViewById(R.id.save_btn).setOnClickListener(this);					
	}

	private void initTitleBar(){
		ImageTextView backView = (ImageTextView) findViewById(R.id.title_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv= (TextView) findViewById(R.id.title_name);
		tv.setText("收款");
		TextView clear = (TextView) findViewById(R.id.title_right);
		clear.setText("清空");
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				remarkInput.setText("");
				saveRemark("");
			}
		});
	}
		@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.save_btn: 
			saveRemark(remarkInput.getText().toString());
			saved = true;
			finish();
		break;
		}
	}
	
	private void saveRemark(String newText){
		// A null value is stored as an empty string, the same value loadRemark returns when
		// nothing is stored.
		if(newText == null){
			newText = "";
		}
		PrefsUtils.putStringPref(this, "Remark_Text", newText);

	}
	private String loadRemark(){
		return PrefsUtils.getStringPref(this, "Remark_Text", "");
	}
}
