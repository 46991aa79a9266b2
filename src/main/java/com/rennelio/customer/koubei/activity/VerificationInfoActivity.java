/*
 * Displays one voucher's details, taken from the intent, and lets the operator cancel its
 * verification. onCreate reads the intent, then looks up the views, then fills them, and each step
 * relies on the one before. The cancel button opens CancelConfirmDialog. On confirm, the password,
 * the session customer and shop numbers, and an operator id go to VoucherCancelPresenter. The
 * presenter reports success through showCancelResult, which puts the screen into its used state.
 */
package com.rennelio.customer.koubei.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.koubei.bean.KBVoucherCancel;
import com.rennelio.customer.koubei.bean.KBVoucherDetail;
import com.rennelio.customer.koubei.dialog.CancelConfirmDialog;
import com.rennelio.customer.koubei.presenter.VoucherCancelPresenter;
import com.rennelio.customer.koubei.view.VoucherCancelView;
import com.rennelio.customer.utils.AppSessionUtils;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

/**
 * description: 核销关联信息
 */

public class VerificationInfoActivity extends DlbBaseActivity implements View.OnClickListener, VoucherCancelView {
    private TextView amountView;
    private TextView statusView;
    private TextView productNameView;
    private TextView productSpotView;
    private TextView cancelTimeView;
    private TextView storeNameView;
    private TextView userPaidView;
    private TextView merchantsPaidView;
    private TextView merchantsPreferentialView;
    private TextView invoiceAmountView;
    private TextView timeTitleView;
    private Button cancelButton;

    /**
     * Filled by loadIntentData. voucherDetail must be non-null, because bindData and the cancel
     * click both dereference it.
     */
    private KBVoucherDetail voucherDetail;
    private String shopName;
    private String requestBizNo;
    /**
     * True when the voucher arrived with status USED, and set again after a successful cancel. It
     * decides whether the cancel button is shown.
     */
    private boolean used;
    private VoucherCancelPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_info);

        // Must run before initViews and bindData, because bindData reads voucherDetail and used,
        // which are set here.
        loadIntentData();

        if (used) {
            setTitleAndReturnRight("");
        } else {
            setTitleAndReturnRight("");
        }
        initViews();
        bindData();
    }

    /**
     * Copies voucher fields into the views as the strings the bean returns, with no formatting.
     * The USED status turns the status text grey (#757575). EFFECTIVE and any other status keep
     * the layout's colour.
     */
    private void bindData() {
        amountView.setText(voucherDetail.getReceiptAmount());
        if ("USED".equals(voucherDetail.getStatus())) {
            statusView.setText("");
            statusView.setTextColor(Color.parseColor("#757575"));
        } else if ("EFFECTIVE".equals(voucherDetail.getStatus())) {
            statusView.setText("");
        } else {
            statusView.setText("");
        }
        productNameView.setText(voucherDetail.getItemName());
        productSpotView.setText(voucherDetail.getCurrentPrice());
        cancelTimeView.setText(voucherDetail.getUseDate());
        storeNameView.setText("" + shopName);
        userPaidView.setText(voucherDetail.getBuyerPayAmount());
        merchantsPaidView.setText(voucherDetail.getReceiptAmount());
        merchantsPreferentialView.setText(voucherDetail.getDiscountAmount());
        invoiceAmountView.setText(voucherDetail.getInvoiceAmount());

        // A used voucher has nothing left to cancel, so its button is removed from the layout.
        if (used) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    private void loadIntentData() {
        // The presenter is created before any click can reach it. It calls back into this activity
        // as its VoucherCancelView.
        presenter = new VoucherCancelPresenter(this);
        shopName = getIntent().getStringExtra("name");
        requestBizNo = getIntent().getStringExtra("");
        voucherDetail = (KBVoucherDetail) getIntent().getSerializableExtra("KBVoucherDetail");
        // The constant is compared first, so a null status leaves used false instead of throwing.
        if ("USED".equals(voucherDetail.getStatus())) {
            used = true;
        }
    }

    private void initViews() {
        amountView = (TextView) findViewById(R.id.amount);
        statusView = (TextView) findViewById(R.id.status);
        productNameView = (TextView) findViewById(R.id.product_name);
        productSpotView = (TextView) findViewById(R.id.product_spot);
        cancelTimeView = (TextView) findViewById(R.id.cancel_time);
        storeNameView = (TextView) findViewById(R.id.store_name);
        userPaidView = (TextView) findViewById(R.id.user_paid);
        merchantsPaidView = (TextView) findViewById(R.id.merchants_paid);
        merchantsPreferentialView = (TextView) findViewById(R.id.merchants_preferential);
        invoiceAmountView = (TextView) findViewById(R.id.invoice_amount);

        timeTitleView = (TextView) findViewById(R.id.time_title);
        cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // The current user is read at click time and captured as final for the dialog
                // callback.
                final UserInfo userInfo = LoginStorage.getCurrentUser(this);

                CancelConfirmDialog dialog = new CancelConfirmDialog(this, voucherDetail.getReceiptAmount(), new CancelConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm(String password) {
                        // The operator id is the login id, prefixed for admin users. For example,
                        // admin login "1001" becomes "admin1001".
                        String operatorId = userInfo.getLoginId();
                        if (userInfo.isAdmin()) {
                            operatorId = "admin" + userInfo.getLoginId();
                        }
                        // Customer and shop numbers come from the current session, not from the
                        // intent. String concatenation turns a null requestBizNo into the text
                        // "null".
                        presenter.cancelVoucher(AppSessionUtils.getCurrentCustomerNum(), AppSessionUtils.getCurrentShopNumber(),
                                "" + requestBizNo, voucherDetail.getTicketCode(), password, operatorId);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void showCancelResult(KBVoucherCancel result) {
        showToastInfo("");
        timeTitleView.setText("");
        used = true;
        cancelButton.setVisibility(View.GONE);
    }
}
