/*
 * Callback that hands an AccountListVo to the implementer, once as a list and once as a detail.
 */
package com.rennelio.customer.home.toast;

import com.rennelio.customer.home.bean.AccountListVo;

public interface AccountListCallback {
    void showAccountList(AccountListVo model);

    void showAccountDetail(AccountListVo model);
}
