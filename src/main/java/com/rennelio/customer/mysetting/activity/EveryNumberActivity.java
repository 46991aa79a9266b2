/*
 * Lists the saved accounts that can be logged into again and handles login or removal for each
 * one. onCreate binds the views before it creates the OldUserPresenter and asks it for the
 * accounts. The presenter hands back a ready adapter through initOldUsers, where item clicks and
 * long clicks are wired. A tap collects a password, stores the remember-password choice in
 * rememberPwd (which the presenter can read through isRememberPwd) and submits the login. A long
 * press deletes the stored record after confirmation. Shop data returned from another activity is
 * passed back to the presenter.
 */
package com.rennelio.customer.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.activity.ContainerActivity;
import com.rennelio.customer.application.activity.LoginActivity;
import com.rennelio.customer.application.view.IOldUserView;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.PasswordLoginHelper;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.mysetting.adapter.UserRoleAdapter;
import com.rennelio.customer.mysetting.presenter.OldUserPresenter;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.LoginUtils;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;

import java.io.Serializable;

public class EveryNumberActivity extends DlbBaseActivity implements View.OnClickListener, IOldUserView {
    private RecyclerView recyclerView;
    private TextView loginButton;
    private OldUserPresenter presenter;
    UserRoleAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_every_number);
        setTitleAndReturnRight("常用账号");
        // initOldUsers sets an adapter on recyclerView, so the views must be bound before the
        // presenter is asked for the accounts.
        initViews();
        presenter = new OldUserPresenter(this);
        presenter.showOldUsers();
        PrefsUtils.putBooleanPref(getBaseContext(), "start_old", true);//启动常用账号
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.xr_every_number);
        loginButton = (TextView) findViewById(R.id.tv_go_login);
        setOnClickListener(this, loginButton);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initOldUsers(UserRoleAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new UserRoleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final UserInfo user) {
                new PasswordLoginHelper(user, EveryNumberActivity.this, new PasswordLoginHelper.PasswordLoginCallback() {
                    @Override
                    public void onConfirm(String value, boolean isCheked) {
                        // Stored before the login is submitted, so isRememberPwd already reflects
                        // this dialog's choice once the presenter runs the login.
                        EveryNumberActivity.this.rememberPwd = isCheked;
                        presenter.submitLogin(user.getLoginId(), value, user.isAdmin());
                        // The application-wide admin flag is taken from the selected saved record
                        // right after the request is issued, not from the login result.
                        DlbApplication.setIsAdmin(user.isAdmin());
                    }
                });
            }
        });
        this.adapter.setOnItemLongClickListener(new UserRoleAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(final UserInfo user, final int position) {
                TwoButtonDialog.create(getSupportFragmentManager(), "系统消息", "确定删除此用户登录记录吗？", "取消", "确认").setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void mAffirmClick() {
                        // The stored record is removed by its real login value, while the visible
                        // row is removed by the position captured when the long press happened.
                        String realLogin = user.getRealLogin();
                        LoginStorage.removeUserInfo(getApplicationContext(),realLogin);
                        EveryNumberActivity.this.adapter.removeItem(position);
                        UserInfo curr = LoginStorage.getCurrentUser(EveryNumberActivity.this);
                        // Deleting the account that is currently logged in also logs the app out;
                        // accounts are compared by login id, and a null current user skips the
                        // check.
                        if(curr !=null && curr.getLoginId().equals(user.getLoginId())){
                            LoginUtils.logout(getApplicationContext());
                        }
                    }

                    @Override
                    public void mCancleClick() {

                    }
                });
            }
        });
    }

    /**
     * Starts false and is overwritten by the checkbox value each time a password dialog is
     * confirmed.
     */
    boolean rememberPwd = false;




    @Override
    public void navigateToHome() {
        startActivity(new Intent(this, ContainerActivity.class));
        finish();
    }

    @Override
    public boolean isRememberPwd() {
        return rememberPwd;
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void exit() {

    }

    @Override
    public void cashMode(String status, String auth, String uncheckType, String uncheckPairs) {
        // The cash mode values are forwarded unchanged to the presenter.
        presenter.setCashMode(status,auth,uncheckType, uncheckPairs);
    }

    @Override
    public void onClick(View v) {
        // Only the login button is registered with this listener, so any click here opens the full
        // login screen.
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are not checked; any result whose data carries a non-null
        // SHOP_DATA extra is cast to ShopInfo and given to the presenter.
        if(data == null)return;
        Serializable extra = data.getSerializableExtra("SHOP_DATA");
        if(extra != null){
            ShopInfo shopInfo = (ShopInfo) extra;
            presenter.firstIfMultiShop(shopInfo);
        }
    }
}
