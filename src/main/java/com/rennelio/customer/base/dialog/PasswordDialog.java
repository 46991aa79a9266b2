/*
 * Shows a dialog from a custom layout that asks for the login password. Confirm hands the typed
 * text to PasswordCallback.onPasswordEntered and cancel calls onCancel, each after the dialog has
 * closed. The dialog is built once in the constructor and appears only when show() is called.
 */
package com.rennelio.customer.base.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennelio.customer_df.R;

/**
 * 输入登录密码确认操作（退款等）：确定交回密码，取消回调 onCancel
 */
public class PasswordDialog {

    public interface PasswordCallback {
        void onPasswordEntered(String password);

        void onCancel();
    }

    private final AlertDialog dialog;

    public PasswordDialog(Context context, final PasswordCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_dlb_dialog4, null);
        ((TextView) view.findViewById(R.id.tv_dia_title)).setText("请输入登录密码");
        final EditText passwordInput = (EditText) view.findViewById(R.id.edit_login_pwd);
        dialog = new AlertDialog.Builder(context).setView(view).create();
        // Taps outside the dialog are ignored, so the two buttons are the ways a result is
        // reported.
        dialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.tv_dia_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so it is already gone when the
                // caller reacts.
                dialog.dismiss();
                callback.onCancel();
            }
        });
        view.findViewById(R.id.tv_dia_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The text is passed as typed and may be empty; nothing checks it here.
                callback.onPasswordEntered(passwordInput.getText().toString());
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
