/*
 * Asks for a new clerk's login name and password in an alert dialog and hands both to the listener
 * when the user confirms.
 */
package com.rennelio.customer.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.rennelio.customer_df.R;

/**
 * 新店员：输入登录名和密码
 */
public class ClerkInfoDialog {
    private Context context;
    private ClerkInfoDialogListener listener;

    public interface ClerkInfoDialogListener {
        void onConfirm(String password, String loginId);
    }

    public ClerkInfoDialog(Context context, ClerkInfoDialogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        // A fresh view is inflated on each show, so both fields start empty.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_clerk_info, null);
        final EditText loginIdInput = (EditText) view.findViewById(R.id.et_clerk_login);
        final EditText passwordInput = (EditText) view.findViewById(R.id.et_clerk_password);
        new AlertDialog.Builder(context)
                .setTitle("创建员工账号")
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The password goes first and the login id second, matching
                        // onConfirm(password, loginId); either may be empty. Cancel only closes
                        // the dialog.
                        listener.onConfirm(passwordInput.getText().toString(), loginIdInput.getText().toString());
                    }
                })
                .show();
    }
}
