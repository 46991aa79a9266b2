/*
 * Shows a titled message with cancel and confirm buttons whose labels the caller supplies, for a
 * TwoButtonListener. Both create overloads pack the texts into the arguments and add the fragment
 * through attachTo rather than show. The six-argument form also stores a flag that hides the
 * cancel button. onCreateDialog inflates the layout, finds the four text views, applies the
 * arguments in bindData and wires the two buttons.
 */
package com.rennelio.customer.base.dialog;

import android.app.Dialog;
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
 * Two-button dialog. Each button calls its own listener method, then calls dismiss().
 */
public class TwoButtonDialog extends DialogFragment {

    private TextView titleView;//标题

    private TextView messageView;//消息；

    private TextView cancelView;//取消

    private TextView affirmView;//确认

    /**
     * Read from the "isVisible" argument. When it is true, the cancel view is hidden and only the
     * confirm button remains.
     */
    private boolean visible;

    TwoButtonListener listener;

    public interface TwoButtonListener {
        void mCancleClick();

        void mAffirmClick();
    }

    public static TwoButtonDialog create(FragmentManager manager, String title, String message, String cancle, String affirm, boolean visible ) {
        TwoButtonDialog dlbDialog = new TwoButtonDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("cancle", cancle);
        args.putString("affirm", affirm);
        args.putBoolean("isVisible", visible);
        dlbDialog.setArguments(args);
        dlbDialog.attachTo(manager, "DlbDialog");
        return dlbDialog;
    }
    /**
     * Leaves "isVisible" unset, so bindData reads false and the cancel button stays shown.
     */
    public static TwoButtonDialog create(FragmentManager manager, String title, String message, String cancle, String affirm ) {
        TwoButtonDialog dlbDialog = new TwoButtonDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("cancle", cancle);
        args.putString("affirm", affirm);
        dlbDialog.setArguments(args);
        dlbDialog.attachTo(manager, "DlbDialog");
        return dlbDialog;
    }

    /**
     * Adds the fragment in a transaction committed with commitAllowingStateLoss, which, unlike
     * show, does not throw once the host has saved its state. The add can then be lost if the host
     * is restored from that saved state. The commit runs later on the main thread, and setListener
     * on the returned instance still takes effect before any tap.
     */
    private void attachTo(FragmentManager manager, String id) {
        FragmentTransaction transation = manager.beginTransaction();
        transation.add(this, id);
        transation.commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dlb_dialog, null);

        initViews(view);

        bindData();

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; dismiss() runs either way.
                if (listener != null) {
                    listener.mCancleClick();
                }
                dismiss();
            }
        });
        affirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.mAffirmClick();
                }
                dismiss();
            }
        });

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        alertDialog.setCanceledOnTouchOutside(false); // 点击外部不消失

        return alertDialog;
    }

    private void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_dia_title);
        messageView = (TextView) view.findViewById(R.id.tv_dia_message);
        cancelView = (TextView) view.findViewById(R.id.tv_dia_cancle);
        affirmView = (TextView) view.findViewById(R.id.tv_dia_affirm);

    }

    private void bindData() {
        titleView.setText(getArguments().getString("title"));
        messageView.setText(getArguments().getString("message"));
        cancelView.setText(getArguments().getString("cancle"));
        affirmView.setText(getArguments().getString("affirm"));
        visible = getArguments().getBoolean("isVisible");
        if (visible){
            cancelView.setVisibility(View.GONE);
        }
    }

    public void setListener(TwoButtonListener listener) {
        this.listener = listener;
    }
}
