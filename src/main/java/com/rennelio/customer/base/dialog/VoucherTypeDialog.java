/*
 * Lets the user pick one of three voucher types, coded 1 for reduce, 2 for share and 3 for recall,
 * and reports that code or a cancel. create stores a string of codes as an argument and shows the
 * dialog; initViews shows a hint on each type whose code appears in that string and preselects
 * reduce. The dialog itself handles clicks on the three rows, restyling them and updating
 * selectedType, which the confirm text hands to the listener.
 */
package com.rennelio.customer.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennelio.customer_df.R;

/**
 * 描述：券类型选择对话框
 */

public class VoucherTypeDialog extends DialogFragment implements View.OnClickListener {

    VoucherTypeDialog.VoucherSelectListener listener;
    private LinearLayout reduceLayout;
    private TextView reduceTitle;
    private TextView reduceHint;
    private ImageView reduceImage;
    private LinearLayout shareLayout;
    private TextView shareTitle;
    private TextView shareHint;
    private ImageView shareImage;
    private LinearLayout recallLayout;
    private TextView recallTitle;
    private TextView recallHint;
    private ImageView recallImage;
    private TextView cancelText;
    private TextView affirmText;

    /**
     * Codes are matched as single characters with indexOf, so "13" shows the reduce and recall
     * hints and hides the share hint.
     */
    private String notChoose;

    /**
     * Starts at 1 to agree with the reduce row that initViews clicks during creation.
     */
    private int selectedType = 1;

    @Override
    public void onClick(View v) {
        // Each case sets all three images and titles, not only the tapped row, so the previous
        // choice is cleared; ids other than the three rows leave the state unchanged.
        switch (v.getId()) {
            case R.id.voucher_reduce:
                reduceImage.setBackgroundResource(R.drawable.b1);
                shareImage.setBackgroundResource(R.drawable.b2);
                recallImage.setBackgroundResource(R.drawable.b2);

                reduceTitle.setTextColor(getResources().getColor(R.color.voucher_txt));
                shareTitle.setTextColor(getResources().getColor(R.color.hei_textColor));
                recallTitle.setTextColor(getResources().getColor(R.color.hei_textColor));
                selectedType = 1;
                break;
            case R.id.voucher_share:
                reduceImage.setBackgroundResource(R.drawable.b2);
                shareImage.setBackgroundResource(R.drawable.b1);
                recallImage.setBackgroundResource(R.drawable.b2);

                reduceTitle.setTextColor(getResources().getColor(R.color.hei_textColor));
                shareTitle.setTextColor(getResources().getColor(R.color.voucher_txt));
                recallTitle.setTextColor(getResources().getColor(R.color.hei_textColor));
                selectedType = 2;
                break;
            case R.id.voucher_recall:
                reduceImage.setBackgroundResource(R.drawable.b2);
                shareImage.setBackgroundResource(R.drawable.b2);
                recallImage.setBackgroundResource(R.drawable.b1);

                reduceTitle.setTextColor(getResources().getColor(R.color.hei_textColor));
                shareTitle.setTextColor(getResources().getColor(R.color.hei_textColor));
                recallTitle.setTextColor(getResources().getColor(R.color.voucher_txt));
                selectedType = 3;
                break;
        }
    }

    /**
     * Shows the dialog straight away; the listener can be set on the returned object afterwards
     * because it is read only when a button is tapped.
     */
    public static VoucherTypeDialog create(FragmentManager fragmentManager, String notChoose) {
        VoucherTypeDialog dialog = new VoucherTypeDialog();
        Bundle args = new Bundle();
        args.putString("notChoose", notChoose);
        dialog.setArguments(args);
        dialog.show(fragmentManager, "DlbDialog_voucher");

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_voucher, null);
        initViews(view);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        affirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends the last row tapped, or 1 if the user tapped none after creation.
                    listener.onConfirm(selectedType);
                }
                dismiss();
            }
        });
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        // Outside taps do not close the dialog, and cancelText is the only control that calls
        // onCancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void initViews(View view) {
        notChoose = getArguments().getString("notChoose");
        cancelText = (TextView) view.findViewById(R.id.tv_dia_cancle);
        affirmText = (TextView) view.findViewById(R.id.tv_dia_affirm);

        reduceLayout = (LinearLayout) view.findViewById(R.id.voucher_reduce);
        reduceTitle = (TextView) view.findViewById(R.id.voucher_reduce_txt);
        reduceHint = (TextView) view.findViewById(R.id.voucher_reduce_hint);
        reduceImage = (ImageView) view.findViewById(R.id.voucher_reduce_img);

        shareLayout = (LinearLayout) view.findViewById(R.id.voucher_share);
        shareTitle = (TextView) view.findViewById(R.id.voucher_share_txt);
        shareHint = (TextView) view.findViewById(R.id.voucher_share_hint);
        shareImage = (ImageView) view.findViewById(R.id.voucher_share_img);

        recallLayout = (LinearLayout) view.findViewById(R.id.voucher_recall);
        recallTitle = (TextView) view.findViewById(R.id.voucher_recall_txt);
        recallHint = (TextView) view.findViewById(R.id.voucher_recall_hint);
        recallImage = (ImageView) view.findViewById(R.id.voucher_recall_img);

        // notChoose 中含有该类型编号时显示提示
        if (notChoose.indexOf("1") == -1) {
            reduceHint.setVisibility(View.GONE);
        } else {
            reduceHint.setVisibility(View.VISIBLE);
        }
        // The listener must be attached before performClick, or the click would not restyle the
        // reduce row and the initial selection would not show.
        reduceLayout.setOnClickListener(this);
        reduceLayout.performClick();

        if (notChoose.indexOf("2") == -1) {
            shareHint.setVisibility(View.GONE);
        } else {
            // A visible hint does not block the row: it stays clickable and its code can still be
            // confirmed.
            shareHint.setVisibility(View.VISIBLE);
        }
        shareLayout.setOnClickListener(this);

        if (notChoose.indexOf("3") == -1) {
            recallHint.setVisibility(View.GONE);
        } else {
            recallHint.setVisibility(View.VISIBLE);
        }
        recallLayout.setOnClickListener(this);
    }

    public void setOnVoucherSelectListener(VoucherTypeDialog.VoucherSelectListener listener) {
        this.listener = listener;
    }

    public interface VoucherSelectListener {
        void onCancel();

        void onConfirm(int selectedType);
    }
}
