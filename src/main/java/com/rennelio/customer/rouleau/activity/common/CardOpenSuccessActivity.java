/*
 * Confirmation screen shown after cards are opened. Its only button opens ValueCardActivity with
 * isDialog set to true and finishes this screen, so going back does not land here.
 */
package com.rennelio.customer.rouleau.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer_df.R;

public class CardOpenSuccessActivity extends DlbBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opensuccess);
		setTitleAndReturnRight("开通成功");

		Button button= (Button) findViewById(R.id.bt_card_open);

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(CardOpenSuccessActivity.this,ValueCardActivity.class);
				intent.putExtra("isDialog",true);
				startActivity(intent);
				CardOpenSuccessActivity.this.finish();
			}
		});
	}
}
