/*
 * Wraps an Android Dialog that asks for a password before a voucher verification is cancelled,
 * showing the amount. It passes the button taps to a ConfirmCallback. The constructor builds the
 * view and sets the password hint from the logged-in user's action list. It then wires both
 * buttons. show displays the dialog.
 */
package com.rennelio.customer.koubei.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.input.CharFilterWatcher;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;

import java.util.List;

@SuppressLint("InflateParams")
public class CancelConfirmDialog {
    private UserInfo userInfo;
    private List<String> actions;

    private Dialog dialog;
    private View dialogView;
    private TextView loginNameView;
    private EditText passwordInput;
    private Button confirmButton;
    private Button cancelButton;

    /**
     * Drops the Dialog reference once it is dismissed, which follows either button's cancel()
     * call.
     */
    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            CancelConfirmDialog.this.dialog = null;
        }
    };

    public CancelConfirmDialog(final Context context, String amount, final ConfirmCallback callback) {
        userInfo = LoginStorage.getCurrentUser(context);
        actions = userInfo.getActons();
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_kb, null);
        loginNameView = (TextView) dialogView.findViewById(R.id.txt_login_name);
        loginNameView.setText("" + amount + "");
        passwordInput = (EditText) dialogView.findViewById(R.id.edit_login_pwd);
        passwordInput.addTextChangedListener(new CharFilterWatcher(passwordInput));
        passwordInput.setFocusable(true);
        // The hint depends on whether the user's actions include "orderManagePwdForRefund".
        if (!actions.contains("orderManagePwdForRefund")) {
            passwordInput.setHint("");
        } else {
            passwordInput.setHint("请输入店长密码");
        }
        confirmButton = (Button) dialogView.findViewById(R.id.btn_login);
        cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);

        dialog = new Dialog(context, R.style.dialog);
        dialog.setOnDismissListener(dismissListener);
        // Outside taps do not close the dialog, so only the buttons or the back key can close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordInput.getText().toString();
                // A blank or whitespace-only password shows a toast and keeps the dialog open.
                // Other input is passed untrimmed, so " 12 " is sent as typed.
                if (password.trim().length() == 0) {
                    ToastUtils.showShortToast(context, "");
                    return;
                }
                // The callback runs before the dialog closes, so the caller's request starts while
                // the dialog is still on screen.
                callback.onConfirm(password);
                dialog.cancel();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel();
                dialog.cancel();
            }
        });
    }

    public void show() {
        // The guard keeps an already visible dialog from being shown again.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * onConfirm receives the raw password. onCancel fires only from the cancel button, not when
     * the back key cancels the dialog.
     */
    public interface ConfirmCallback {
        void onConfirm(String password);

        void onCancel();
    }
}
