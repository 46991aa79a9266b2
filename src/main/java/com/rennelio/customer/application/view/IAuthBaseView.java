/*
 * Shared view contract for login screens: go home, show errors, exit, report the remember-password
 * choice and receive cash-payment details.
 */
package com.rennelio.customer.application.view;

import com.rennelio.customer.base.view.BaseView;

public interface IAuthBaseView extends BaseView {
    void navigateToHome();

    void showError(String msg);

    void exit();

    boolean isRememberPwd();

    public void cashMode(String amount, String orderno, String payType, String paytime);

}
