/*
 * Shows a looked-up voucher for the chosen shop and lets the user verify it. The voucher, shop id,
 * shop name and shop list arrive as intent extras. The button hands the ticket code to
 * VoucherVerifyPresenter, which reports back through showVerifyResult or clearVerify. Either path
 * opens the next screen and forwards the shop list, so later screens can return to scanning.
 */
package com.rennelio.customer.koubei.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.koubei.bean.KBShopList;
import com.rennelio.customer.koubei.bean.KBVoucherQuery;
import com.rennelio.customer.koubei.bean.KBVoucherVerify;
import com.rennelio.customer.koubei.presenter.VoucherVerifyPresenter;
import com.rennelio.customer.koubei.view.VoucherVerifyView;
import com.rennelio.customer.utils.AppSessionUtils;
import com.rennelio.customer_df.R;

public class CheckStockActivity extends DlbBaseActivity implements VoucherVerifyView {

    KBShopList shopList;
    VoucherVerifyPresenter presenter;
    KBVoucherQuery voucherQuery;

    String shopId;
    String shopName;

    TextView codeView;
    TextView nameView;
    TextView productView;
    Button verifyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_stock);
        setTitleAndReturnRight("验券");
        // initData must run first, because initViews reads voucherQuery, shopId and shopName to
        // fill the views and would hit null fields otherwise.
        initData();
        initViews();
    }

    private void initViews() {
        codeView = (TextView)findViewById(R.id.code);
        nameView = (TextView)findViewById(R.id.name);
        productView = (TextView)findViewById(R.id.product);
        verifyButton = (Button)findViewById(R.id.button);

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the session's customer and shop numbers, the shop id from the intent and
                // the ticket code of the voucher on screen.
                presenter.verify(AppSessionUtils.getCurrentCustomerNum(), AppSessionUtils.getCurrentShopNumber(), shopId, voucherQuery.getTicketCode());
            }
        });

        codeView.setText(voucherQuery.getTicketCode());
        nameView.setText(shopName);
        productView.setText(voucherQuery.getItemName());
        // The button label is the voucher's status description, so it reads as a status even when
        // the button is disabled below.
        verifyButton.setText(voucherQuery.getTicketStatusDesc());
        // Only the exact status USED disables verification; any other status, including null,
        // leaves the button active with its default background.
        if ("USED".equals(voucherQuery.getStatus())){
            verifyButton.setBackgroundColor(Color.parseColor("#757575"));
            verifyButton.setEnabled(false);
        }
    }

    private void initData() {
        presenter = new VoucherVerifyPresenter(this);
        shopId = getIntent().getStringExtra("id");
        shopName = getIntent().getStringExtra("name");
        shopList = (KBShopList)getIntent().getSerializableExtra("KB_SHOPS");
        voucherQuery = (KBVoucherQuery)getIntent().getSerializableExtra("KBVoucherQuery");
    }

    @Override
    public void showVerifyResult(KBVoucherVerify result) {
        Intent intent = new Intent(this, CheckStockInfoActivity.class);
        intent.putExtra("KBVoucherVerify", result);
        intent.putExtra("KB_SHOPS", shopList);
        startActivity(intent);
    }

    @Override
    public void clearVerify() {
        Intent intent = new Intent(this, VerificationErrorActivity.class);
        intent.putExtra("KB_SHOPS", shopList);
        startActivity(intent);
    }
}
