/*
 * Reads, saves or deletes a printer setting with one request whose op code selects the action, and
 * routes the reply by that code. A read result goes to showPrintRequest; a save or delete shows a
 * message instead.
 */
package com.rennelio.customer.ivcvc.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.ivcvc.bean.PrintRequestVO;
import com.rennelio.customer.ivcvc.request.PrintApi;
import com.rennelio.customer.ivcvc.view.PrintView;

/**
 * 打印机设置：op "1"读取、"2"保存、"3"删除
 */
public class PrintSettingPresenter {
    private PrintView view;
    private PrintApi model = new PrintApi();

    public PrintSettingPresenter(PrintView view) {
        this.view = view;
    }

    /**
     * The argument order differs from addPrint's: typeId and shopId come before op, and status
     * comes after it. Match the order carefully when changing either method.
     */
    public void requestPrint(String sn, String key, String status, final String op, String shopId, String typeId, String printId) {
        model.addPrint(sn, key, typeId, shopId, op, status, printId, new ResponseCallback<PrintRequestVO>() {
            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse<PrintRequestVO> result = (ApiResponse<PrintRequestVO>) response;
                if (!result.isSuccess()) {
                    view.showToastInfo(result.getMessage());
                } else if ("1".equals(op)) {
                    view.showPrintRequest(result.getData());
                } else {
                    // Any op other than "1" and "3" gets the save text, e.g. "2".
                    view.showPrintMessage("3".equals(op) ? "删除成功" : "设置成功");
                }
            }
        });
    }
}
