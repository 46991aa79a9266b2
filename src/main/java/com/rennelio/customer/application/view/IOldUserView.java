/*
 * Login view that can also list saved accounts through a UserRoleAdapter.
 */
package com.rennelio.customer.application.view;

import com.rennelio.customer.mysetting.adapter.UserRoleAdapter;

public interface IOldUserView extends IAuthBaseView {
    void initOldUsers(UserRoleAdapter adapter);
}
