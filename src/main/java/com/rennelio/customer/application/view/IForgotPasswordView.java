/*
 * View contract for password reset: supplies phone, code and both password inputs, and lets a
 * presenter show results, clear the form and set the get-code button's text and enabled state.
 */
package com.rennelio.customer.application.view;

import com.rennelio.customer.base.view.BaseView;

public interface IForgotPasswordView extends BaseView {

    String getPhoneNumInput();

    String getCaptcha();

    String getNewPassword();

    String getNewPasswordConfirm();

    void setResult(String string);

    void resetInputData();
    
    void setBtnObtainCaptchaTxet(String string);
    
    void setBtnObtainCaptchaEnable(boolean bool);
}
