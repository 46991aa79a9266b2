/*
 * Binds a device ID typed by the user to a shop. It uses the num and value passed from
 * SelectTrumpetActivity and the shop bean passed along with them. The bind button sends all of
 * these, plus the stored user's number, through CompanyBindPresenter.bindMachine. The screen
 * closes when the presenter calls hideLoading.
 */
package com.rennelio.customer.mysetting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.domain.LoginInfoVO;
import com.rennelio.customer.mysetting.bean.ListBeanVO;
import com.rennelio.customer.mysetting.presenter.CompanyBindPresenter;
import com.rennelio.customer.mysetting.view.ListBeanView;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import java.util.List;

public class ShopBindingActivity extends DlbBaseActivity implements View.OnClickListener, ListBeanView {
    private Button bindButton;
    private CompanyBindPresenter presenter;
    private String extraValue;
    private EditText bindingIdInput;
    private ListBeanVO shopBean;
    private LoginInfoVO loginInfo;
    private String extraNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopbinding);
        setTitleAndReturnRight("");
        extraNum = getIntent().getStringExtra("num");
        // Read under the empty-string key that SelectTrumpetActivity writes it with.
        extraValue = getIntent().getStringExtra("");
        shopBean = (ListBeanVO) getIntent().getSerializableExtra("SHOPLIST_INFO");

        // The logged-in user is read from local storage and may be null, which getUserNum
        // tolerates.
        loginInfo = (LoginInfoVO) LoginStorage.loadObject(this, "login_current_user_name.dat");
        presenter = new CompanyBindPresenter(this);

        initViews();
    }

    private void initViews() {
        bindingIdInput = (EditText) findViewById(R.id.ed_bindingid);
        bindButton = (Button) findViewById(R.id.btn_binding);
        setOnClickListener(this, bindButton);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_binding:
                // Both the shop bean and a non-empty ID are required; without them no request is
                // made and the failure toast is shown.
                if (shopBean != null && (bindingIdInput.getText().toString().length() > 0)) {
                    presenter.bindMachine(extraValue, extraNum, bindingIdInput.getText().toString(), shopBean.shopNum, getUserNum(loginInfo), "ANDROID");
                    // Progress is shown after the request is issued, and the screen is closed from
                    // hideLoading, not from here.
                    showProgress("");
                } else {
                    showToastInfo("操作失败，请检查店铺和产品ID");
                }
                break;
        }
    }

    private String getUserNum(LoginInfoVO loginInfoVO) {
        // Returns "" when either the login object or its user info is null, so a missing login
        // does not throw here.
        return loginInfoVO == null ? "" : loginInfoVO.getUserInfo() == null ? "" : loginInfoVO.getUserInfo().userNum;
    }

    @Override
    public void showListBeans(List<ListBeanVO> listBeanVOs) {

    }

    @Override
    public void showLoading() {
    }

    /**
     * Any call shows a toast and finishes this screen; no result is set for the previous one.
     */
    @Override
    public void hideLoading() {
        showToastInfo("");
        finish();
    }
}
