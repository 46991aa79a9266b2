/*
 * Shows a dialog with one text field and a confirm button that hands the typed text to an optional
 * listener. create shows the fragment without arguments, and the host then calls setListener on
 * the returned instance. onCreateDialog looks up the two views and wires confirm.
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
 * Single-field code entry. Confirm passes the typed text to the listener, then calls dismiss().
 */
public class CodeInputDialog extends DialogFragment implements View.OnClickListener {

    private TextView affirmView;//确认

    private EditText codeInput;//输入框

    CodeInputListener listener;

    public interface CodeInputListener {

        void onCodeEntered (String code);
    }

    public void setListener(CodeInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public static CodeInputDialog create(FragmentManager manager) {
        CodeInputDialog codeDialog = new CodeInputDialog();
        codeDialog.show(manager, "DlbDialog_voucher");
        return codeDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_code, null);

        initViews(view);

        affirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The text goes out as typed, with no trimming or check, so an empty field
                    // yields an empty string.
                    listener.onCodeEntered(codeInput.getText().toString());
                }
                dismiss();
            }
        });

        // Back still cancels the dialog because cancelable stays at its default, and that path
        // never calls the listener.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        alertDialog.setCanceledOnTouchOutside(false); // 点击外部不消失

        return alertDialog;
    }

    private void initViews(View view) {
        affirmView = (TextView) view.findViewById(R.id.tv_dia_affirm);
        codeInput = (EditText) view.findViewById(R.id.input_code);
    }
}
