/*
 * Presenter for the login screen that keeps a typed ILoginView next to the base view and clears it
 * before the base release runs.
 */
package com.rennelio.customer.application.presenter;

import com.rennelio.customer.application.view.ILoginView;

/**
 * 登录Presenter
 *
 */

public class  LoginPresenter extends LoginBasePresenter {

    ILoginView mLoginView;


    public LoginPresenter(ILoginView mLoginView){
        super(mLoginView);
        this.mLoginView = mLoginView;
    }
    
    @Override
    public void release() {
        mLoginView = null;
        super.release();
    }
}
