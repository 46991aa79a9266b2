/*
 * Shows a single settlement record passed in the intent: actual settled amount, withdrawal fee and
 * settleable amount, each with a "元" suffix, plus the settlement time.
 */
package com.rennelio.customer.home.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.home.bean.SbmOrderVo;
import com.rennelio.customer_df.R;

/**
 * 结算明细
 */
public class SbmIncomeDetailsActivity extends DlbBaseActivity {

    private TextView totalIncomeText;//实际结算金额
    private TextView withdrawFeeText;//提现手续费
    private TextView withdrawableText;//可结算

    private TextView timeText;//结算时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_detail);
        setTitleAndReturnRight("结算明细");

        initViews();
    }

    /**
     * Binds the views and fills them from the record that the list hands on.
     */
    private void initViews() {
        totalIncomeText = (TextView) findViewById(R.id.sjjsje_money);
        withdrawFeeText = (TextView) findViewById(R.id.txsxf_money);
        withdrawableText = (TextView) findViewById(R.id.kjs_money);

        timeText = (TextView) findViewById(R.id.time);

        // The extra key is the class's simple name, so the sender must use that same string; a
        // missing extra leaves order null and the next line throws.
        SbmOrderVo order = (SbmOrderVo) getIntent().getSerializableExtra("SbmIncomeDetailsActivity");
        totalIncomeText.setText(order.settleAmount + "元");
        withdrawFeeText.setText(order.withdrawFee + "元");
        withdrawableText.setText(order.canSettleAmount + "元");
        timeText.setText(order.settleDate);
    }
}
