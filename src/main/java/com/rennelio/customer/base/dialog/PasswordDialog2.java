/*
 * Shows a titled dialog with one password field and confirm and cancel buttons. create stores the
 * title in the arguments and shows the fragment. onCreateDialog then inflates the layout, looks up
 * the four views, writes the title through bindData and wires both buttons. The listener is read
 * only when confirm is tapped, so the host can attach it with setListener after create returns.
 */
package com.rennelio.customer.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennelio.customer_df.R;

/**
 * A title plus one password field. Confirm hands the text to the listener; cancel only calls dismiss().
 */
public class PasswordDialog2 extends DialogFragment {

    private TextView titleView;//标题

    private EditText passwordInput;//密码框

    private TextView cancelView;//取消

    private TextView affirmView;//确认

    PasswordListener listener;

    public interface PasswordListener {

        /**
         * @param password 登陆密码.
         */
        void onConfirm(String password);
    }

    /**
     * The title is the only argument, and bindData reads it back under the same "title" key, so
     * getArguments is non-null whenever the dialog comes from here.
     */
    public static PasswordDialog2 create(FragmentManager manager, String title) {
        PasswordDialog2 passwordDialog = new PasswordDialog2();
        Bundle args = new Bundle();
        args.putString("title", title);
        passwordDialog.setArguments(args);
        passwordDialog.show(manager, "DlbDialog");
        return passwordDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dlb_dialog4, null);

        initViews(view);

        bindData();

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        affirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The password goes out as typed, with no trimming or empty check, so an empty
                    // field yields an empty string.
                    listener.onConfirm(passwordInput.getText().toString());
                }
                dismiss();
            }
        });

        // Back still cancels because cancelable stays at its default, and that path skips the
        // listener just as the cancel button does.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        alertDialog.setCanceledOnTouchOutside(false); // 点击外部不消失

        return alertDialog;
    }

    private void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_dia_title);
        cancelView = (TextView) view.findViewById(R.id.tv_dia_cancle);
        affirmView = (TextView) view.findViewById(R.id.tv_dia_affirm);
        passwordInput = (EditText) view.findViewById(R.id.edit_login_pwd);
    }

    private void bindData() {
        titleView.setText(getArguments().getString("title"));
    }

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }
}
