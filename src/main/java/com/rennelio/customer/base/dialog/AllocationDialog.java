/*
 * Shows a confirmation dialog with a title and two options that exclude each other, and reports on
 * confirm whether the allocate row or the recharge row was chosen. create puts the title in the
 * arguments and shows the fragment, and the host then calls setListener on the returned instance.
 * When the framework builds the dialog, onCreateDialog inflates the layout, looks up the views,
 * binds the title and wires the clicks. The two option rows flip the selected state of their text
 * and icon and write the shared allocate flag, which confirm passes to the listener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer_df.R;

public class AllocationDialog extends DialogFragment {
    private TextView titleView;//标题

    private RelativeLayout allocateLayout;//分配

    private TextView allocateText;

    private ImageView allocateIcon;

    private RelativeLayout rechargeLayout;//充值

    private TextView rechargeText;

    private ImageView rechargeIcon;

    private TextView cancelView;//取消

    private TextView affirmView;//确认

    /**
     * Starts true to match bindData, which preselects the allocate row, and each option tap
     * overwrites it, so confirm reports the last row tapped. Writing it from outside does not
     * change which row looks selected.
     */
    public boolean allocate = true;

    AllocationListener listener;

    public interface AllocationListener {

        void onConfirm(boolean allocate);
    }

    /**
     * Stores the title under the "title" key that bindData reads back, then shows the dialog with
     * the tag "DlbDialog". The listener is read only when confirm is tapped, so setListener may
     * follow this call.
     */
    public static AllocationDialog create(FragmentManager manager, String title) {
        AllocationDialog dlbDialog = new AllocationDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        dlbDialog.setArguments(args);
        dlbDialog.show(manager, "DlbDialog");
        return dlbDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dlb_dialog3, null);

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
                // The listener is optional; dismiss() runs either way.
                if (listener != null) {
                    listener.onConfirm(allocate);
                }
                dismiss();
            }
        });
        allocateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text and the icon of a row get the same selected state, so after either tap
                // the two rows show opposite states.
                allocateText.setSelected(true);
                allocateIcon.setSelected(true);
                rechargeText.setSelected(false);
                rechargeIcon.setSelected(false);
                allocate = true;
            }
        });
        rechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allocateText.setSelected(false);
                allocateIcon.setSelected(false);
                rechargeText.setSelected(true);
                rechargeIcon.setSelected(true);
                allocate = false;
            }
        });

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        alertDialog.setCanceledOnTouchOutside(false); // 点击外部不消失

        return alertDialog;
    }

    private void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_dia_title);
        allocateLayout = (RelativeLayout) view.findViewById(R.id.rl_fenpie);
        allocateText = (TextView) view.findViewById(R.id.tv_fenpei);
        allocateIcon = (ImageView) view.findViewById(R.id.iv_fenpei);
        rechargeLayout = (RelativeLayout) view.findViewById(R.id.rl_chongzhi);
        rechargeText = (TextView) view.findViewById(R.id.tv_chongzhi);
        cancelView = (TextView) view.findViewById(R.id.tv_dia_cancle);
        affirmView = (TextView) view.findViewById(R.id.tv_dia_affirm);
        rechargeIcon = (ImageView) view.findViewById(R.id.iv_chongzhi);
    }

    /**
     * Only the allocate row is marked selected, and the recharge row keeps its default unselected
     * state, which matches allocate starting as true.
     */
    private void bindData() {
        titleView.setText(getArguments().getString("title"));
        allocateText.setSelected(true);
        allocateIcon.setSelected(true);
    }

    public void setListener(AllocationListener listener) {
        this.listener = listener;
    }
}
