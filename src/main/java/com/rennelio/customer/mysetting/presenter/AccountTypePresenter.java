/*
 * Asks the certification API for the account's completion type and tells an EnableView whether to
 * enable its controls, depending on whether the account is private. The check is asynchronous:
 * checkAccountType returns at once and the view is updated later from the callback.
 */
package com.rennelio.customer.mysetting.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.certification.model.CertificationApi;
import com.rennelio.customer.certification.bean.CompletionTypeVO;
import com.rennelio.customer.mysetting.view.EnableView;

public class AccountTypePresenter {
    private EnableView view;
    private CertificationApi certificationService = new CertificationApi();

    public AccountTypePresenter(EnableView view) {
        this.view = view;
    }

    public void checkAccountType(String loginId) {
        certificationService.getCompletionType(loginId, new ResponseCallback<CompletionTypeVO>() {
            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse resp = (ApiResponse) response;
                if (resp.isSuccess()) {
                    CompletionTypeVO typeVO = (CompletionTypeVO) resp.getData();
                    String type = typeVO.getAccountType();
                    // Enabled only when the type is exactly "PRIVATE"; any other value disables.
                    // An unsuccessful response leaves the view unchanged.
                    view.showEnabled(type.equals("PRIVATE"));// 是否对私账户
                }
            }
        });
    }

}
