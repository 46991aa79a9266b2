/*
 * Dialog fragment for adding a staff member that collects a phone number, a verification code and
 * a shop-owner flag and hands them to a RoleDialogListener. create() stores the title in the
 * fragment arguments and adds the fragment, and onCreateDialog reads the title back when the view
 * is built. The listener must be set through setListener before a button is pressed.
 */
package com.rennelio.customer.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.rennelio.customer_df.R;

/**
 * 添加员工：手机号、验证码、是否店长
 */
public class RoleDialog extends DialogFragment {

    /**
     * Kept only in this field and not in the arguments, so a fragment recreated by the system has
     * no listener and its buttons just dismiss.
     */
    RoleDialogListener listener;

    public interface RoleDialogListener {
        void onConfirm(String phone, String code, boolean isShopOwner);

        void onCancel();
    }

    /** 创建并显示，title 为门店名 */
    public static RoleDialog create(FragmentManager manager, String title) {
        RoleDialog dialog = new RoleDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        dialog.setArguments(args);
        // commitAllowingStateLoss lets the add go through even after the host's state was saved,
        // instead of throwing.
        manager.beginTransaction().add(dialog, "RoleDialog").commitAllowingStateLoss();
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_role, null);
        final EditText phoneInput = (EditText) view.findViewById(R.id.et_role_phone);
        final EditText codeInput = (EditText) view.findViewById(R.id.et_role_code);
        final CheckBox ownerCheck = (CheckBox) view.findViewById(R.id.cb_role_owner);
        ((Button) view.findViewById(R.id.bt_role_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Raw text is passed without validation, so empty fields arrive as empty
                    // strings.
                    listener.onConfirm(phoneInput.getText().toString(), codeInput.getText().toString(), ownerCheck.isChecked());
                }
                dismiss();
            }
        });
        ((Button) view.findViewById(R.id.bt_role_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        return new AlertDialog.Builder(getActivity()).setTitle(getArguments().getString("title")).setView(view).create();
    }

    public void setListener(RoleDialogListener listener) {
        this.listener = listener;
    }
}
