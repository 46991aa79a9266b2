/*
 * Shows a popup with a close button and two tappable rows, each of which calls one RollListener
 * method and then closes the popup. create shows the fragment without arguments. onCreate picks a
 * no-title theme, and onCreateView clears the window background, inflates the layout, looks up the
 * three views and wires their clicks. The listener is read at tap time, so setListener can follow
 * create.
 */
package com.rennelio.customer.base.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennelio.customer_df.R;

public class RollDialog extends DialogFragment {

    private ImageView closeImage;//关闭按钮

    private LinearLayout shareLayout;//分享

    private LinearLayout rewardLayout;

    /**
     * Null until setListener is called. Both row handlers check it on each tap.
     */
    RollListener listener;

    public interface RollListener {

        void onShare ();

        void onReward ();
    }

    public void setListener(RollListener listener) {
        this.listener = listener;
    }

    public static RollDialog create(FragmentManager manager) {
        RollDialog rollDialog = new RollDialog();
        rollDialog.show(manager, "DlbDialog_ROll");
        return rollDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NORMAL;
        int theme = android.R.style.Theme_Black_NoTitleBar;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Window dialogWindow = getDialog().getWindow();
        // The transparent ColorDrawable(0) leaves the inflated layout as the only visible
        // background.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Inflated with no parent, so the layout_ attributes on the XML root are not applied. The
        // inflater passed into this method goes unused.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_roll, null);

        initViews(view);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close calls dismiss() without notifying any listener.
                dismiss();
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping here does nothing and dismiss() is not called.
                if (listener != null) {
                    listener.onReward();
                    dismiss();
                }
            }
        });

        rewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShare();
                    dismiss();
                }
            }
        });

        return view;
    }

    private void initViews(View view) {
        closeImage = (ImageView) view.findViewById(R.id.iv_dimiss);

        shareLayout = (LinearLayout) view.findViewById(R.id.ll_fx);

        rewardLayout = (LinearLayout) view.findViewById(R.id.ll_lj);
    }
}
