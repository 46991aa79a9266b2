/*
 * Builds and immediately shows a login dialog titled with the account's login id, with a password
 * field and a remember checkbox. The constructor keeps no reference, so the dialog lives until a
 * button closes it. Only the positive button reports back, through onConfirm.
 */
package com.rennelio.customer.base.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer_df.R;

/**
 * 常用账号登录：输入该账号的密码（记住密码时预填），确认后回调
 */
public class PasswordLoginHelper {

    public interface PasswordLoginCallback {
        void onConfirm(String value, boolean isCheked);
    }

    public PasswordLoginHelper(UserInfo user, Activity activity, final PasswordLoginCallback callback) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_password_login, null);
        final EditText passwordInput = (EditText) view.findViewById(R.id.et_login_password);
        final CheckBox rememberCheck = (CheckBox) view.findViewById(R.id.cb_login_remember);
        // The field is filled only when the account is marked remembered and a stored password
        // exists; otherwise the field stays empty and the box unchecked.
        if (user.isRememberLogin() && user.getPassword() != null) {
            passwordInput.setText(user.getPassword());
            rememberCheck.setChecked(true);
        }
        new AlertDialog.Builder(activity)
                .setTitle(user.getLoginId())
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes the current text and checkbox state, so unchecking the box here
                        // reports false even for a remembered account.
                        callback.onConfirm(passwordInput.getText().toString(), rememberCheck.isChecked());
                    }
                })
                .show();
    }
}
