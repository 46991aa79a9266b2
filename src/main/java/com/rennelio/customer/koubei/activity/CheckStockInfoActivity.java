/*
 * Displays the outcome of a voucher verification, showing the item name and use date from the
 * KBVoucherVerify extra, and offers two exits. Back goes to ContainerActivity. Next reopens
 * SweepCodeVerificationActivity with the forwarded shop list so another voucher can be scanned.
 * Both exits finish this screen so it is not left on the back stack.
 */
package com.rennelio.customer.koubei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennelio.customer.application.activity.ContainerActivity;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.koubei.bean.KBShopList;
import com.rennelio.customer.koubei.bean.KBVoucherVerify;
import com.rennelio.customer_df.R;

public class CheckStockInfoActivity extends DlbBaseActivity {

    KBVoucherVerify verifyResult;
    KBShopList shopList;

    Button nextButton;
    Button backButton;
    TextView timeView;
    TextView nameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_stock_info);
        setTitleAndReturnRight("验券结果");
        // Both extras are needed: the result is dereferenced a few lines below, and the shop list
        // goes to the scan screen, which reads its first shop on start.
        verifyResult = (KBVoucherVerify)getIntent().getSerializableExtra("KBVoucherVerify");
        shopList = (KBShopList)getIntent().getSerializableExtra("KB_SHOPS");

        nameView = (TextView)findViewById(R.id.name);
        timeView = (TextView)findViewById(R.id.time);
        backButton = (Button)findViewById(R.id.button_back);
        nextButton = (Button)findViewById(R.id.button_next);

        nameView.setText(verifyResult.getItemName());
        timeView.setText(verifyResult.getUseDate());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CheckStockInfoActivity.this, ContainerActivity.class));
                CheckStockInfoActivity.this.finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CheckStockInfoActivity.this, SweepCodeVerificationActivity.class);
                intent.putExtra("KB_SHOPS", shopList);
                startActivity(intent);
                CheckStockInfoActivity.this.finish();
            }
        });
    }
}
