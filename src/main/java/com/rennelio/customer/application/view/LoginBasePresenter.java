/*
 * Login presenter contract: submit credentials with a remember-password flag, or log in again.
 */
package com.rennelio.customer.application.view;

public interface LoginBasePresenter extends IBasePresenter {
    void submitLogin(String username, String password, boolean isRememberPwd);
    void secondLogin();
}
