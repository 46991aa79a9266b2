/*
 * Login view that can fill the name and password fields and toggle their clear buttons.
 */
package com.rennelio.customer.application.view;

public interface ILoginView extends IAuthBaseView {
    void setUserName(String username);

    void setPassword(String password);

    void switchDelNameBtn(boolean isShow);

    void switchDelPwdBtn(boolean isShow);
}
