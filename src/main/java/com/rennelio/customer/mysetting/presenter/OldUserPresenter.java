/*
 * Loads previously logged-in users from local storage and wraps them in a UserRoleAdapter for an
 * IOldUserView. The view must also be a Context, because both methods cast it to one.
 */
package com.rennelio.customer.mysetting.presenter;

import android.content.Context;

import com.rennelio.customer.application.presenter.LoginBasePresenter;
import com.rennelio.customer.application.view.IOldUserView;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.mysetting.adapter.UserRoleAdapter;
import com.rennelio.customer.utils.LoginStorage;

import java.util.ArrayList;
import java.util.List;

public class OldUserPresenter extends LoginBasePresenter {
    IOldUserView view;

    public OldUserPresenter(IOldUserView view) {
        super(view);
        this.view = view;
    }

    /**
     * Null storage yields an empty list. More than 5 entries are cut to the first 5: for example,
     * 8 stored users keep indices 0 to 4. subList returns a view backed by the loaded list.
     */
    public List<UserInfo> getOldUsers() {
        List<UserInfo> userList = (List<UserInfo>) LoginStorage.loadObject(((Context) view), "login_userInfo.dat");
        if (userList == null) {
            userList = new ArrayList<>();
        } else if (userList.size() > 5) {
            userList = userList.subList(0, 5);
        }

        return userList;
    }

    public void showOldUsers() {
        UserRoleAdapter rolAdapter = new UserRoleAdapter((Context) view, getOldUsers());
        view.initOldUsers(rolAdapter);
    }
}
