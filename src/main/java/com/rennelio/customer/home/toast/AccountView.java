/*
 * View contract extending BaseView that receives an account balance result and an account
 * withdrawal result, each as its own value object.
 */
package com.rennelio.customer.home.toast;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.home.bean.AccountBalanceVO;
import com.rennelio.customer.home.bean.AccountWithdrawVO;

public interface AccountView extends BaseView {
    /**
     * 获取账户余额的结果
     */
    void showAccountBalance(AccountBalanceVO balance);

    void showAccountWithdraw(AccountWithdrawVO withdraw);


}
