/*
 * Confirmation dialog built from a shared layout. show stores the message and the button text in
 * the fragment arguments, and onCreateDialog reads them back; a tap on the affirm view calls the
 * listener and then closes the dialog.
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
 * 显示一段内容，确定后回调 ConfirmListener，取消只关闭
 */
public class ConfirmDialog extends DialogFragment {

    public interface ConfirmListener {
        void onConfirm();
    }

    private ConfirmListener listener;

    /**
     * The listener is read only when the affirm view is tapped, so it can be set on the returned
     * dialog after show.
     */
    public static ConfirmDialog show(FragmentManager manager, String message, String affirm) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("affirm", affirm);
        dialog.setArguments(args);
        dialog.show(manager, "DlbDialog_confirm");
        return dialog;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dlb_dialog, null);
        ((TextView) view.findViewById(R.id.tv_dia_title)).setText("提示");
        ((TextView) view.findViewById(R.id.tv_dia_message)).setText(getArguments().getString("message"));
        TextView affirmView = (TextView) view.findViewById(R.id.tv_dia_affirm);
        affirmView.setText(getArguments().getString("affirm"));
        view.findViewById(R.id.tv_dia_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        affirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap only closes the dialog.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        // Touching outside does not close it, so it ends through cancel, affirm or back.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
}
