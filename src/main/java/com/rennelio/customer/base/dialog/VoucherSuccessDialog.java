/*
 * Shows the success layout in a modal dialog with a transparent window background, which outside
 * taps cannot close. show builds and displays it under the tag that TeachingVideoDialog also uses.
 */
package com.rennelio.customer.base.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.rennelio.customer_df.R;

/**
 * Takes no arguments. Its only control is the back image, which notifies the listener and then
 * calls dismiss().
 */
public class VoucherSuccessDialog extends DialogFragment {

    /**
     * Optional; when it is null only the callback is skipped and the dialog still closes.
     */
    VoucherSuccessDialog.OnBackListener listener;
    private ImageView backImage;

    /**
     * The click handler reads the listener only when tapped, so setting it on the returned dialog
     * right after show is still in time.
     */
    public static VoucherSuccessDialog show(FragmentManager fragmentManager) {
        VoucherSuccessDialog dialog = new VoucherSuccessDialog();
        dialog.show(fragmentManager, "DlbDialog_success");

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_success, null);
        initViews(view);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBack();
                }
                dismiss();
            }
        });
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.setCanceledOnTouchOutside(false);
        // A color of 0 is fully transparent, so only the layout's own shape is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    private void initViews(View view) {
        backImage = (ImageView) view.findViewById(R.id.open_voucher_back);

    }

    public void setOnBackListener(VoucherSuccessDialog.OnBackListener listener) {
        this.listener = listener;
    }

    public interface OnBackListener {
        void onBack();
    }
}
