/*
 * Security check that leads to CloseCardMessageActivity: it shows the bound phone number partly
 * masked, sends an SMS code with a 60-second resend countdown, and submits through
 * VerifyCodePresenter. The view methods getAccountName and getAccountNumber hand out the code and
 * password inputs, and clearFields moves on to the next screen with the same extras and closes
 * this one. The countdown runs on the application's shared handler and is removed in onDestroy.
 */
package com.rennelio.customer.mysetting.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.home.activity.ForgetPasswordActiviy;
import com.rennelio.customer.mysetting.presenter.VerifyCodePresenter;
import com.rennelio.customer.mysetting.view.AccountInfoView;
import com.rennelio.customer_df.R;

/**
 * 注销安全验证界面
 */
public class SafetyVerifyActivity extends DlbBaseActivity implements View.OnClickListener, AccountInfoView {
    private Context context = this;
    private TextView titleRight, phoneText;
    private EditText noteInput, passwordInput;
    private ImageView clearAuthCodeIcon, clearPasswordIcon;
    private Button loginButton, sendNoteButton;
    private final String themeColor = "#faab02";
    private VerifyCodePresenter verifyPresenter;
    private String loginId;
    /**
     * Seconds left before a new code can be requested; it is reset to 60 when the countdown ends.
     */
    private int countdown = 60;
    private String subCustomerNum;
    private final int countdownDelayMs = 1000;
    private String closeCardType ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_verify);
        setTitleAndReturnRight("安全验证");

        initViews();
        initData();
    }

    private void initData() {
        verifyPresenter = new VerifyCodePresenter(this);
        loginId = getIntent().getStringExtra("loginId");
        subCustomerNum = getIntent().getStringExtra("subCustomerNum");
        closeCardType = getIntent().getStringExtra("CloseCardMessage_TYPE");
        // The "loginId" extra is required here, since a StringBuffer cannot be built from null.
        StringBuffer buffer = new StringBuffer(loginId);
        int bufferLength = buffer.length();
        // For values of 11 or more characters the four characters at positions 3 to 6 are masked,
        // e.g. "ABCDEFGHIJK" becomes "ABC****HIJK"; shorter values are shown unchanged.
        if (bufferLength >= 11) {
            buffer.setCharAt(3, '*');
            buffer.setCharAt(4, '*');
            buffer.setCharAt(5, '*');
            buffer.setCharAt(6, '*');
        }
        phoneText.setText("验证码将发送至您绑定的手机：" + buffer.toString());
    }

    private void initViews() {
        titleRight = (TextView) findViewById(R.id.title_right);
        phoneText = (TextView) findViewById(R.id.card_phone);
        noteInput = (EditText) findViewById(R.id.Et_note);
        passwordInput = (EditText) findViewById(R.id.et_password);
        clearAuthCodeIcon = (ImageView) findViewById(R.id.clear_auth_code);
        clearPasswordIcon = (ImageView) findViewById(R.id.clear_password);
        loginButton = (Button) findViewById(R.id.login);
        sendNoteButton = (Button) findViewById(R.id.send_note);

        titleRight.setTextColor(Color.parseColor(themeColor));
        titleRight.setText("找回密码");

        setOnClickListener(this, clearAuthCodeIcon, clearPasswordIcon, loginButton, sendNoteButton, titleRight);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_right:
                startActivity(new Intent(context, ForgetPasswordActiviy.class));
                break;
            case R.id.clear_auth_code:
                noteInput.setText("");
                break;
            case R.id.send_note:
                startCountdown();
                break;
            case R.id.clear_password:
                passwordInput.setText("");
                break;
            case R.id.login:
                verifyPresenter.verifyAndSubmit(loginId);
                break;
        }
    }

    private void startCountdown() {
        // The click listener is removed so repeated taps cannot start a second countdown or send
        // another code; the task puts it back when the count reaches zero.
        sendNoteButton.setText(countdown + "秒");
        sendNoteButton.setOnClickListener(null);
        DlbApplication.getDlbHandler().postDelayed(countdownTask, countdownDelayMs);
        verifyPresenter.sendVerifyCode(loginId);
    }

    /**
     * 倒计时任务
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown == 0) {
                countdown = 60;
                sendNoteButton.setText("获取");
                sendNoteButton.setOnClickListener(SafetyVerifyActivity.this);
            } else {
                countdown -= 1;
                sendNoteButton.setText(countdown + "秒");
                DlbApplication.getDlbHandler().postDelayed(this, countdownDelayMs);
            }
        }
    };

    @Override
    public String getAccountName() {
        // Returns the verification code input, not an account name.
        return noteInput.getText().toString();
    }

    @Override
    public String getAccountNumber() {
        // Returns the password input.
        return passwordInput.getText().toString();
    }

    @Override
    public void clearFields() {
        // Forwards the sub-customer number, close type and loginId to the next screen and
        // finishes, so going back does not return here.
        Intent intent = new Intent(context, CloseCardMessageActivity.class);
        intent.putExtra("subCustomerNum", subCustomerNum);
        intent.putExtra("CloseCardMessage_TYPE", closeCardType);
        intent.putExtra("loginId",loginId);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending task stops the countdown from touching this activity's views after
        // it is destroyed.
        DlbApplication.getDlbHandler().removeCallbacks(countdownTask);
        super.onDestroy();
    }

}
