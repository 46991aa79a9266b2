/*
 * Shows the customer service hotline from the remote app info and, on confirm, opens the phone
 * dialer with that number.
 */
package com.rennelio.customer.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.rennelio.customer.application.DlbApplication;

/**
 * 拨打客服电话：显示客服热线，确认后打开拨号界面
 */
public class DialDialog {
    private Context context;

    public DialDialog(Context context) {
        this.context = context;
    }

    public void show() {
        // Read each time the dialog is shown, so a changed hotline is picked up.
        final String hotline = DlbApplication.getApplication().getRemoteAppInfo().getHotline();
        new AlertDialog.Builder(context)
                .setTitle("客服热线")
                .setMessage(hotline)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotline)));
                    }
                })
                .show();
    }
}
