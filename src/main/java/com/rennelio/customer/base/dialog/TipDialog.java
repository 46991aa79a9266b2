/*
 * Dialog fragment showing a fixed line of explanation with one button that closes it; the static
 * show() creates, shows and returns it in one step.
 */
package com.rennelio.customer.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rennelio.customer_df.R;

/**
 * 开卡设置里“共享”一项的说明
 */
public class TipDialog extends DialogFragment {

    public static TipDialog show(FragmentManager manager) {
        TipDialog dialog = new TipDialog();
        // Shown under a fixed tag, so it can be looked up through the FragmentManager.
        dialog.show(manager, "DlbDialog_tip");
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_up_success_dialog, null);
        ((TextView) view.findViewById(R.id.tv_dia_message)).setText("开启共享后，会员卡可在各门店间通用");
        // The affirm view is the only action; it just dismisses, and nothing is reported back.
        view.findViewById(R.id.tv_dia_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return new AlertDialog.Builder(getActivity()).setView(view).create();
    }
}
