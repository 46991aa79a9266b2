/*
 * Lets the user type a voucher code by hand instead of scanning it. The shop id, shop name and
 * shop list come from the scan screen's extras. Submitting sends the text to
 * VoucherQueryPresenter, whose callbacks open CheckStockActivity on a match or
 * VerificationErrorActivity otherwise.
 */
package com.rennelio.customer.koubei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.koubei.bean.KBShopList;
import com.rennelio.customer.koubei.bean.KBVoucherQuery;
import com.rennelio.customer.koubei.presenter.VoucherQueryPresenter;
import com.rennelio.customer.koubei.view.VoucherQueryView;
import com.rennelio.customer.utils.AppSessionUtils;
import com.rennelio.customer_df.R;

public class InputNumberActivity extends DlbBaseActivity implements VoucherQueryView {

    KBShopList shopList;

    Button submitButton;
    EditText inputView;
    String shopName;
    String shopId;
    VoucherQueryPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_number);
        setTitleAndReturnRight("输入数字码");

        shopList = (KBShopList)getIntent().getSerializableExtra("KB_SHOPS");
        shopName = getIntent().getStringExtra("name");
        shopId = getIntent().getStringExtra("id");

        presenter = new VoucherQueryPresenter(this);

        inputView = (EditText)findViewById(R.id.input);
        submitButton = (Button)findViewById(R.id.button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is passed through unchanged, together with the shop id from the
                // intent and the session's customer number.
                presenter.queryVoucher(inputView.getText().toString(), shopId, AppSessionUtils.getCurrentCustomerNum());
            }
        });
    }

    @Override
    public void showQueryResult(KBVoucherQuery result) {
        // Forwards the same four extras that CheckStockActivity reads in initData, so the result
        // screen verifies against this shop.
        Intent intent = new Intent(InputNumberActivity.this, CheckStockActivity.class);
        intent.putExtra("KBVoucherQuery", result);
        intent.putExtra("KB_SHOPS", shopList);
        intent.putExtra("name", shopName);
        intent.putExtra("id", shopId);
        startActivity(intent);
    }

    @Override
    public void clearQuery() {
        // Unlike the scan screen, this activity is not finished, so it stays open behind the error
        // screen.
        Intent intent = new Intent(this, VerificationErrorActivity.class);
        intent.putExtra("KB_SHOPS", shopList);
        startActivity(intent);
    }
}
