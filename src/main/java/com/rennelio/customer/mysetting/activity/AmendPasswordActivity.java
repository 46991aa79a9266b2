/*
 * Changes the logged-in user's password, protected by an image captcha. onCreate registers with
 * EventBus, reads the user and the owner number, then creates PasswordPresenter and asks it for a
 * first captcha. The captcha image arrives as an ImageCodeEvent, handled on the main thread.
 * Submitting passes the form fields and the owner number to the presenter, and its outcome comes
 * back through showSwitch.
 */
package com.rennelio.customer.mysetting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.event.ImageCodeEvent;
import com.rennelio.customer.domain.LogoutEvent;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.mysetting.presenter.PasswordPresenter;
import com.rennelio.customer.mysetting.view.SwitchView;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AmendPasswordActivity extends DlbBaseActivity implements View.OnClickListener,SwitchView {
    private PasswordPresenter presenter;
    private ImageView image_code;
    private EditText ed_oldpassword;

    private EditText ed_image_num;

    private EditText ed_newpasswordtoo;
    private EditText ed_newpassword;
    private Button bt_amend_sub;
    private String ownerNum;//归属商家编号
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amendpassword);
        // Registration happens before the first captcha request below, so the reply event can
        // reach onThirdEvent. It is undone in onDestroy.
        EventBus.getDefault().register(this);
        setTitleAndReturnRight("修改密码");
        userInfo = LoginStorage.getCurrentUser(this);
        ownerNum = DlbApplication.getApplication().getOwnerNum();

        // initViews must run before the first captcha request, because onThirdEvent writes into
        // image_code.
        initViews();
        presenter = new PasswordPresenter(this);
        presenter.refreshImageCode(ownerNum,userInfo.getRealLogin());
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and released before this activity leaves EventBus.
        presenter.detach();
        presenter = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdEvent(ImageCodeEvent event) {
        image_code.setImageBitmap(event.bitmap);
    }
    /**
     * 初始化页面控件
     */
    private void initViews() {
        image_code = (ImageView) findViewById(R.id.image_code);
        ed_oldpassword = (EditText) findViewById(R.id.ed_oldpassword);
        ed_image_num = (EditText) findViewById(R.id.ed_image_num);
        ed_newpasswordtoo = (EditText) findViewById(R.id.ed_newpasswordtoo);
        ed_newpassword = (EditText) findViewById(R.id.ed_newpassword);
        bt_amend_sub = (Button) findViewById(R.id.bt_amend_sub);
        setOnClickListener(this,bt_amend_sub,image_code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the captcha image requests a new one for the same owner and login.
            case R.id.image_code:
                presenter.refreshImageCode(ownerNum,userInfo.getRealLogin());
                break;
            case R.id.bt_amend_sub:
                // Arguments are passed in this order: captcha text, old password, new password,
                // repeated new password, owner number. The raw text of both new-password fields is
                // passed unchanged.
                presenter.changePassword(ed_image_num.getText().toString(),
                        ed_oldpassword.getText().toString(),
                        ed_newpassword.getText().toString(),
                        ed_newpasswordtoo.getText().toString(),
                        ownerNum);
                break;
        }
    }


    @Override
    public void showSwitch(boolean switched) {//修改密码后，重新登录
        // On failure a fresh captcha is fetched, so any retry uses a new image.
        if(!switched){
            presenter.refreshImageCode(ownerNum,userInfo.getRealLogin());
            return;
        }
        // On success, the same logout sequence as the account screen runs: push preference off,
        // push stopped and alias cleared, socket closed, LogoutEvent posted, and this screen
        // finished.
        PrefsUtils.putBooleanPref(AmendPasswordActivity.this, "Net_Work_Push", false);
        DlbApplication.getPhonepush().stopPush(this);
        DlbApplication.getPhonepush().setAlias(AmendPasswordActivity.this, "");
        DlbApplication.getPushSocketClient().disconnect();
        EventBus.getDefault().post(new LogoutEvent());
        AmendPasswordActivity.this.finish();
    }
}
