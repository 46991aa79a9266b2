/*
 * Runs the merchant login screen: it fills in the last saved account, keeps the two clear buttons
 * in step with their text fields, and hands login actions to LoginPresenter, which answers through
 * the ILoginView methods below. A successful login reaches navigateToHome, which reports the
 * agreement checkbox and opens ContainerActivity; a failure ends in exit, which only hides the
 * progress dialog. When a shop must be picked, the choice comes back through onActivityResult with
 * request code 100 and goes to the presenter. The presenter is released in onDestroy.
 */
package com.rennelio.customer.application.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennelio.customer.application.presenter.AgreementPresenter;
import com.rennelio.customer.application.presenter.LoginPresenter;
import com.rennelio.customer.application.view.ILoginView;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.home.activity.ForgetPasswordActiviy;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import java.io.Serializable;

/**
 * 商户登录：账号、密码、记住密码；多店铺时由 ShopListActivity（请求码100）选择店铺
 */
public class LoginActivity extends DlbBaseActivity implements View.OnClickListener, ILoginView {
    private EditText nameInput, passwordInput;
    private ImageView delNameButton, delPwdButton;
    private CheckBox rememberBox, agreementBox;
    private Button loginButton;
    private TextView forgetButton;

    LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // initViews must run first: the prefill below calls setText on these fields, and the
        // watchers attached in initViews make the clear buttons appear for that text.
        initViews();
        presenter = new LoginPresenter(this);
        // 默认展示上次登录的账号，记住密码时一并填入密码
        UserInfo lastUser = LoginStorage.getCurrentUser(this);
        // Nothing is filled when no user was stored; the password is filled only when that user
        // chose to remember it.
        if (lastUser != null) {
            setUserName(lastUser.getLoginId());
            if (lastUser.isRememberLogin()) {
                setPassword(lastUser.getPassword());
            }
        }
    }

    private void initViews() {
        nameInput = (EditText) findViewById(R.id.et_login_name);
        passwordInput = (EditText) findViewById(R.id.et_login_password);
        delNameButton = (ImageView) findViewById(R.id.iv_login_del_name);
        delPwdButton = (ImageView) findViewById(R.id.iv_login_del_pwd);
        rememberBox = (CheckBox) findViewById(R.id.cb_login_remember);
        agreementBox = (CheckBox) findViewById(R.id.cb_login_agreement);
        loginButton = (Button) findViewById(R.id.bt_login);
        forgetButton = (TextView) findViewById(R.id.tv_login_forget);
        setOnClickListener(this, delNameButton, delPwdButton, loginButton, forgetButton);
        nameInput.addTextChangedListener(new DelButtonWatcher(true));
        passwordInput.addTextChangedListener(new DelButtonWatcher(false));
        // Both clear buttons start hidden; DelButtonWatcher shows each one once its field holds at
        // least one character.
        switchDelNameBtn(false);
        switchDelPwdBtn(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_del_name:
                // Clearing the text fires the watcher, which hides this button again.
                setUserName("");
                break;
            case R.id.iv_login_del_pwd:
                setPassword("");
                break;
            case R.id.bt_login:
                // Sends the raw field text, which may be empty; checking it is left to the
                // presenter.
                presenter.submitLogin(nameInput.getText().toString(), passwordInput.getText().toString(), false);
                break;
            case R.id.tv_login_forget:
                startActivity(new Intent(this, ForgetPasswordActiviy.class));
                break;
        }
    }

    @Override
    public void setUserName(String username) {
        nameInput.setText(username);
    }

    @Override
    public void setPassword(String password) {
        passwordInput.setText(password);
    }

    @Override
    public void switchDelNameBtn(boolean isShow) {
        delNameButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void switchDelPwdBtn(boolean isShow) {
        delPwdButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void navigateToHome() {
        hideProgress();
        ShopInfo shop = LoginStorage.getCurrentShop(this);
        // A missing current shop is sent as an empty shop number, and the checkbox state as the
        // string "true" or "false".
        new AgreementPresenter().requestConsent(shop == null ? "" : shop.getShopNum(), String.valueOf(agreementBox.isChecked()));
        startActivity(new Intent(this, ContainerActivity.class));
        finish();
    }

    @Override
    public void showError(String msg) {
        // A null message is ignored, so no empty toast appears.
        if (msg != null) {
            showToastInfo(msg);
        }
    }

    /**
     * 登录失败：提示已由Presenter给出，停留在登录页
     */
    @Override
    public void exit() {
        hideProgress();
    }

    @Override
    public boolean isRememberPwd() {
        return rememberBox.isChecked();
    }

    @Override
    public void cashMode(String loginId, String password, String shopNum, String ownerNum) {
        // Only forwards the credentials and shop numbers; this screen keeps nothing of its own for
        // cash mode.
        presenter.setCashMode(loginId, password, shopNum, ownerNum);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 多店铺登录：选中的店铺继续授权流程
        if (requestCode == 100 && data != null) {
            Serializable extra = data.getSerializableExtra("SHOP_DATA");
            if (extra != null) {
                // The cast expects the extra to be a ShopInfo.
                presenter.firstIfMultiShop((ShopInfo) extra);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    /**
     * One watcher class serves both fields; isName chooses which clear button it toggles.
     */
    private class DelButtonWatcher implements TextWatcher {
        private final boolean isName;

        DelButtonWatcher(boolean isName) {
            this.isName = isName;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing "a" into the name field gives length 1 and shows the name clear button;
            // deleting it gives 0 and hides it.
            if (isName) {
                switchDelNameBtn(s.length() > 0);
            } else {
                switchDelPwdBtn(s.length() > 0);
            }
        }
    }
}
