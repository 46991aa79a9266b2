/*
 * Shows a single message with one confirm button whose label the caller chooses, on a transparent
 * window background. create puts both strings in the arguments and adds the fragment through
 * attachTo. onCreateDialog inflates the layout, fills the two text views from the arguments and
 * registers this fragment itself as the confirm button's click handler.
 */
package com.rennelio.customer.base.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rennelio.customer_df.R;

/**
 * Single-button notice. The confirm button notifies the listener first and then calls dismiss().
 */
public class UpSuccessDialog extends DialogFragment implements View.OnClickListener {

    private TextView messageView;//消息；

    private TextView affirmView;//确认

    /**
     * Set after create returns. It is consulted only inside onClick, so it may arrive any time
     * before the tap.
     */
    private UpSuccessListener listener;

    public void setListener(UpSuccessListener listener) {
        this.listener = listener;
    }

    public interface UpSuccessListener {
        void onConfirm();
    }

    public static UpSuccessDialog create(FragmentManager manager, String message, String affirm) {
        UpSuccessDialog upSuccessDialog = new UpSuccessDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("affirm", affirm);
        upSuccessDialog.setArguments(args);
        upSuccessDialog.attachTo(manager, "DialogUpSuccess");
        return upSuccessDialog;
    }

    /**
     * Commits with commitAllowingStateLoss, so no exception is thrown if the host has already
     * saved its state, but the add can be dropped when that state is restored. The dialog appears
     * once the transaction runs on the main thread.
     */
    private void attachTo(FragmentManager manager, String id) {
        FragmentTransaction transation = manager.beginTransaction();
        transation.add(this, id);
        transation.commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_up_success_dialog, null);

        initViews(view);

        bindData();

        affirmView.setOnClickListener(this);

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        alertDialog.setCanceledOnTouchOutside(false); // 点击外部不消失

        // Making the AlertDialog window transparent leaves only the inflated layout's own shapes
        // visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        return alertDialog;
    }

    @Override
    public void onClick(View v) {
        // The listener is optional; dismiss() runs whether or not one is set.
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    private void initViews(View view) {
        messageView = (TextView) view.findViewById(R.id.tv_dia_message);
        affirmView = (TextView) view.findViewById(R.id.tv_dia_affirm);
    }

    private void bindData() {
        messageView.setText(getArguments().getString("message"));
        affirmView.setText(getArguments().getString("affirm"));
    }
}
