/*
 * Starts a customer-service chat through KfStartHelper for the logged-in user, building the chat
 * identity from UserInfo. onChatClick reaches startKfChat through launchChat. shopInfo and model
 * are stored but not read here.
 */
package com.rennelio.customer.mysetting.presenter;

import android.app.Activity;

import com.rennelio.customer.base.dialog.DialogModel;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.kf.KfStartHelper;

public class KfChatPresenter {
    Activity activity;
    UserInfo userInfo;
    ShopInfo shopInfo;
    DialogModel model;
    private final String appId = "YOUR_KF_APP_ID";

    public KfChatPresenter(Activity activity, UserInfo userInfo, ShopInfo shopInfo){
        this.activity = activity;
        this.userInfo = userInfo;
        this.shopInfo = shopInfo;
        this.model = new DialogModel();
    }

    public void startKfChat(){
        KfStartHelper helper = new KfStartHelper(activity);
        String userName;
        // Admins get an "admin" prefix, so loginId "1001" becomes "admin1001". With name "N" the
        // display string is "Android-N-admin1001", and the bare userName is passed as the third
        // argument.
        if (userInfo.isAdmin()){
            userName = "admin"+userInfo.getLoginId();
        }else {
            userName = userInfo.getLoginId();
        }
        helper.initSdkChat(appId,"Android" + "-" + userInfo.getName() + "-" + userName,userName);
    }

    public void onChatClick() {
        launchChat();
    }

    private void launchChat() {
        startKfChat();
    }

}
