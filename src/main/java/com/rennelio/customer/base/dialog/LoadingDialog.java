/*
 * Shows and hides a progress popup with a message for an Activity. Although the class is itself a
 * Dialog, these methods do not use its own window: showLoading and showLoadingNotCancelable build
 * a separate inner dialog, and isShowing and dismissLoading report on and close that inner one.
 * Each show call first runs dismissLoading, which clears the inner reference, so each call builds
 * a fresh dialog. However the inner dialog is dismissed, an EventDialogDismiss event is posted on
 * the default EventBus.
 */
package com.rennelio.customer.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rennelio.customer.base.bean.EventDialogDismiss;
import com.rennelio.customer.utils.LogUtils;
import com.rennelio.customer_df.R;

import org.greenrobot.eventbus.EventBus;

public class LoadingDialog extends Dialog {

    private TextView messageView; //加载信息
    private Dialog dialog;
    private LayoutInflater inflater;
    Activity activity;

    public LoadingDialog(Activity activity) {
        // Cancelable with no cancel listener. These settings apply to this outer Dialog, not to
        // the inner one that the show methods build.
        super(activity, true, (DialogInterface.OnCancelListener) null);
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    public void showLoading(final String message) {

        // Closing any earlier popup first keeps a single inner dialog from this instance on
        // screen. Because dismissLoading sets dialog to null, the block below always runs.
        dismissLoading();

        if (dialog == null) {
            View layout = inflater.inflate(R.layout.loding, null);
            dialog = new Dialog(activity, R.style.DLBProgressDialogStyle);

            dialog.setCanceledOnTouchOutside(false); // 点击外部不消失
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                    WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            dialog.setContentView(layout);
        }
        dialog.setCancelable(true); //Back键能够取消
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().post(new EventDialogDismiss());
            }
        });

        messageView = (TextView)dialog.findViewById(R.id.tv_loding);
        messageView.setText(message);

        // Showing is skipped while the Activity is finishing, because adding a window to an
        // Activity that is going away can throw.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void showLoadingNotCancelable(final String message) {
        dismissLoading();

        if (dialog == null) {
            View layout = inflater.inflate(R.layout.loding, null);
            dialog = new Dialog(activity, R.style.DLBProgressDialogStyle);
            dialog.setCanceledOnTouchOutside(false); // 点击外部不消失
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                    WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            dialog.setContentView(layout);
        }
        dialog.setCancelable(false); //点击或者Back不能消失
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().post(new EventDialogDismiss());
            }
        });

        messageView = (TextView)dialog.findViewById(R.id.tv_loding);
        messageView.setText(message);

        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public boolean isShowing () {
        if (dialog != null && dialog.isShowing()) return true;
        else return false;
    }

    public void dismissLoading() {
        // Dismisses whenever the dialog is showing. Any exception from dismiss is logged, not
        // rethrown.
        if (activity != null && dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                LogUtils.logPair("BUG", "'mDialog.dismiss()'异常");
            }
        }
        // Cleared even when nothing was showing, so the next show call builds a new dialog.
        dialog = null;
    }
}
