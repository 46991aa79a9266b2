/*
 * Runs the two invoice requests through InvoiceApi and maps each outcome onto a view. Progress is
 * shown in onBefore and hidden in onAfter, a network failure or server error is shown as a toast,
 * and success is passed to the view. Each instance serves the view given to its constructor, so
 * loadApply needs the InvoiceDetailCallback constructor and applyInvoice needs the InvoiceOpenView
 * one.
 */
package com.rennelio.customer.invoice.presenter;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.invoice.bean.InvoiceApplyVO;
import com.rennelio.customer.invoice.net.InvoiceApi;
import com.rennelio.customer.invoice.view.InvoiceDetailCallback;
import com.rennelio.customer.invoice.view.InvoiceOpenView;

import okhttp3.Request;

/**
 * 快速开票：loadApply 查询申请详情交给 InvoiceDetailCallback，applyInvoice 提交申请后通知 InvoiceOpenView
 */
public class InvoiceIntroPresenter {

    private InvoiceDetailCallback detailCallback;
    private InvoiceOpenView openView;
    /**
     * A fresh InvoiceApi per presenter; the presenter keeps no other request state.
     */
    private InvoiceApi api = new InvoiceApi();

    public InvoiceIntroPresenter(InvoiceDetailCallback detailCallback) {
        this.detailCallback = detailCallback;
    }

    public InvoiceIntroPresenter(InvoiceOpenView openView) {
        this.openView = openView;
    }

    public void loadApply(String merNum) {
        // The InvoiceApplyVO type argument is what makes HttpClient parse the data into that
        // class.
        api.queryDetail(merNum, new ResponseCallback<InvoiceApplyVO>() {
            @Override
            public void onBefore(Request request) {
                detailCallback.showProgress("");
            }

            @Override
            public void onAfter() {
                detailCallback.hideProgress();
            }

            @Override
            public void onError(Request request, Exception e) {
                detailCallback.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                // The cast holds because the data was parsed to the callback's type argument.
                ApiResponse<InvoiceApplyVO> resp = (ApiResponse<InvoiceApplyVO>) response;
                if (resp.isSuccess()) {
                    detailCallback.invoiceDetail(resp.getData());
                } else {
                    // A rejected request shows the server's errorMsg.
                    detailCallback.showToastInfo(resp.getMessage());
                }
            }
        });
    }

    public void applyInvoice(String merNum) {
        // With String as the argument, the data is kept as text and never inspected; only the
        // result decides.
        api.applyInvoice(merNum, new ResponseCallback<String>() {
            @Override
            public void onBefore(Request request) {
                openView.showProgress("");
            }

            @Override
            public void onAfter() {
                openView.hideProgress();
            }

            @Override
            public void onError(Request request, Exception e) {
                openView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse<String> resp = (ApiResponse<String>) response;
                if (resp.isSuccess()) {
                    openView.onApplySubmitted();
                } else {
                    openView.showToastInfo(resp.getMessage());
                }
            }
        });
    }
}
