/*
 * Gives every screen title-bar setup, click binding, toasts and one shared loading dialog that is
 * created on first use; onDestroy hides that dialog.
 */
package com.rennelio.customer.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.rennelio.customer.base.dialog.LoadingDialog;
import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;

/**
 * 所有页面的基类：标题栏、提示、加载框
 */
public class DlbBaseActivity extends AppCompatActivity implements BaseView {

    private LoadingDialog loadingDialog;

    /**
     * 设置标题栏（layout/title_bar）标题，返回键关闭页面，返回右侧文字控件
     */
    public TextView setTitleAndReturnRight(String title) {
        // The current layout must include the title bar ids, so call this after setContentView.
        ImageTextView backView = (ImageTextView) findViewById(R.id.title_back);
        TextView titleView = (TextView) findViewById(R.id.ttile_name);
        titleView.setText(title);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Callers use the returned right-side view for their own text or action.
        return (TextView) findViewById(R.id.title_right);
    }

    public void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    @Override
    public void showToastInfo(String toastInfo) {
        ToastUtils.showToast(toastInfo);
    }

    @Override
    public void showProgress(String progressInfo) {
        // The dialog is created once and reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Nothing is shown while the activity is finishing, and a call made while the dialog is
        // already showing keeps the first message.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.showLoading(progressInfo);
        }
    }

    @Override
    public void showCancelableProgress(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Same guards as showProgress: a message passed while the dialog shows is dropped.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.showLoading(message);
        }
    }

    @Override
    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    @Override
    public boolean isProgressShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog before the activity is torn down.
        hideProgress();
        super.onDestroy();
    }
}
