/*
 * Builds a payment QR code whose URL carries a pipe-separated state value, shows it, and then
 * registers that session with the server. The session ID is generated once in the constructor, so
 * every code made by one presenter carries the same ID.
 */
package com.rennelio.customer.home.presenter;

import android.graphics.Bitmap;

import okhttp3.Request;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.home.api.OrderCreateApi;
import com.rennelio.customer.home.toast.BitmapView;
import com.rennelio.customer.utils.AppUtils;
import com.rennelio.customer.utils.PrefsUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class QrCodePresenter {
    BitmapView view;
    OrderCreateApi api;
    String sessionId = "";

    public QrCodePresenter(BitmapView view) {
        this.view = view;
        sessionId = AppUtils.generateTradeNo();
        api = new OrderCreateApi();
    }

    public void generateQrCode(String storeCode, String rankId) {
        String yighCode;
        // Admins use the stored CustomerPayNumber preference, which is empty if unset; other users
        // use the application's owner number.
        if (DlbApplication.getIsAdmin()) {
            yighCode = PrefsUtils.getStringPref(
                    DlbApplication.getApplication(), "CustomerPayNumber", "");
        } else {
            yighCode = DlbApplication.getApplication().getOwnerNum();
        }
        StringBuilder url = new StringBuilder();
        url.append("https://order.qrpay.example");
        url.append("/active/c?state=");
        StringBuilder builder = new StringBuilder();
        // The state is sessionId|code|storeCode|N|APP. With T1, C9 and S2 it becomes
        // T1|C9|S2|N|APP, which URL-encodes to T1%7CC9%7CS2%7CN%7CAPP.
        builder.append(sessionId).append("|");
        builder.append(yighCode).append("|");
        builder.append(storeCode).append("|");
        builder.append("N|APP");
        try {
            url.append(URLEncoder.encode(builder.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = AppUtils.createQrBitmap(url.toString());
        // The session is submitted only after the bitmap is shown, so a failed bitmap skips
        // submission.
        if (bitmap == null) {
            view.showToastInfo("二维码生成失败！");
            return;
        } else {
            view.showBitmap(bitmap);
        }

        submitQrCode(sessionId, yighCode, rankId);
    }

    private void submitQrCode(String sessionId, String yighCode, String rankId) {
        api.addAdditionalRemark(sessionId, yighCode, rankId, new ResponseCallback<String>() {
            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo("网络连接失败");
            }

            // A successful submission needs no further action.
            @Override
            public void onResponse(Object response) {

            }
        });
    }
}
