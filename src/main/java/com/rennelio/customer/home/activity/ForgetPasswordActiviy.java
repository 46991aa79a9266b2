/*
 * Screen for resetting a forgotten password by phone number, captcha and a new password typed
 * twice. The activity is the view for a ResetPasswordPresenter: the presenter reads the four
 * inputs through the getters and drives the captcha button's label and enabled state, the result
 * toast and the form reset through the setters. The presenter is built after initViews, so every
 * view field is set before any presenter callback can touch it, and it is released and dropped in
 * onDestroy.
 */
package com.rennelio.customer.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rennelio.customer.application.presenter.ResetPasswordPresenter;
import com.rennelio.customer.application.view.IForgotPasswordView;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer_df.R;

public class ForgetPasswordActiviy extends DlbBaseActivity implements View.OnClickListener, IForgotPasswordView {

    private EditText phoneNumberInput, captchaInput,newPasswordInput,newPasswordConfirmInput;//找回手机号
    private Button captchaButton,submitButton;

    ResetPasswordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        setTitleAndReturnRight("忘记密码");
        initViews();

        // Created last because the presenter's callbacks write straight into the views found by
        // initViews.
        presenter = new ResetPasswordPresenter(this);
    }
    private void initViews(){
        this.phoneNumberInput = (EditText)findViewById(R.id.ed_number);
        this.captchaInput = (EditText)findViewById(R.id.ed_yanzheng);
        this.captchaButton = (Button)findViewById(R.id.bt__forget_yan);
        this.submitButton = (Button)findViewById(R.id.tv_forgat_down);
        this.newPasswordInput = (EditText)findViewById(R.id.ed_newpassword);
        this.newPasswordConfirmInput = (EditText)findViewById(R.id.ed_newpassword_too);

        // Only these two buttons react to clicks; onClick tells them apart by view id.
        setOnClickListener(this, captchaButton, submitButton);
    }

    @Override
    public String getPhoneNumInput() {
        return phoneNumberInput.getText().toString();
    }

    @Override
    public String getCaptcha() {
        return captchaInput.getText().toString();
    }

    @Override
    public String getNewPassword() {
        return newPasswordInput.getText().toString();
    }

    @Override
    public String getNewPasswordConfirm() {
        return newPasswordConfirmInput.getText().toString();
    }

    @Override
    public void setBtnObtainCaptchaTxet(String txt) {
        captchaButton.setText(txt);
    }

    @Override
    public void setBtnObtainCaptchaEnable(boolean enable) {
        captchaButton.setEnabled(enable);
    }

    /**
     * Puts the form back to its first state: all four fields empty, captcha button labelled
     * "获取验证码" and enabled again, and 0 handed to the presenter's setTime.
     */
    @Override
    public void resetInputData() {
        phoneNumberInput.setText("");
        captchaInput.setText("");
        newPasswordInput.setText("");
        newPasswordConfirmInput.setText("");
        setBtnObtainCaptchaTxet("获取验证码");
        setBtnObtainCaptchaEnable(true);
        presenter.setTime(0);
    }

    @Override
    public void setResult(String desc) {
        showToastInfo(desc);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released before the reference is cleared, so the presenter can drop its hold on this
        // view when the screen goes away.
        presenter.release();
        presenter=null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt__forget_yan://获取验证码
                presenter.submitObtainCaptcha(getPhoneNumInput());
                break;
            case R.id.tv_forgat_down://提交密码
                // An empty description goes through setResult first. Then all four fields are read
                // fresh at click time and passed to the presenter together.
                setResult("");
                presenter.submitResetPassword(getPhoneNumInput(), getCaptcha(), getNewPassword(), getNewPasswordConfirm());
                break;
        }
    }
}
