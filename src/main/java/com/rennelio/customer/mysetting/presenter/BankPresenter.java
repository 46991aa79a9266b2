/*
 * Fetches bank lists from BankSettleService and pushes them into a BankNameView. Each of the three
 * loaders sends one request and handles the reply in an anonymous callback. A successful response
 * with a non-empty list goes to a view method specific to that loader. An empty or null list shows
 * a no-data toast, and a transport error shows a network-failure toast. The loaders share only the
 * service and view fields and need no particular call order.
 */
package com.rennelio.customer.mysetting.presenter;

import okhttp3.Request;

import com.rennelio.customer.mysetting.api.BankSettleService;
import com.rennelio.customer.mysetting.bean.BankVos;
import com.rennelio.customer.mysetting.view.BankNameView;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;

public class BankPresenter {
    private BankSettleService api;
    private BankNameView view;

    public BankPresenter(BankNameView view) {
        api = new BankSettleService();
        this.view = view;
    }

    /**
     * Loads the full bank list. A response whose isSuccess is false makes no view call at all.
     */
    public void loadBanks() {
        api.requestBanks(new ResponseCallback<BankVos>() {
            @Override
            public void onResponse(Object o) {
                ApiResponse info = (ApiResponse) o;
                if (info.isSuccess()) {
                    BankVos bankVos = (BankVos) info.getData();
                    // Both a null list and a size of 0 fall to the toast branch, so showBankNames
                    // only ever receives a list with at least one entry.
                    if (bankVos.bank != null && bankVos.bank.size() != 0) {
                        view.showBankNames(bankVos.bank);
                    } else {
                        view.showToastInfo("暂无数据，请重试");
                    }
                }
            }

            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo("网络连接失败");
            }
        });
    }

    /**
     * Same flow as loadBanks, with areaName passed to requestBanksByArea, but a non-empty result
     * goes to showBankNamesMore instead.
     */
    public void loadBanksByArea(String areaName) {
        api.requestBanksByArea(areaName, new ResponseCallback<BankVos>() {
            @Override
            public void onResponse(Object o) {
                ApiResponse info = (ApiResponse) o;
                if (info.isSuccess()) {
                    BankVos bankVos = (BankVos) info.getData();
                    if (bankVos.bank != null && bankVos.bank.size() != 0) {
                        view.showBankNamesMore(bankVos.bank);
                    } else {
                        view.showToastInfo("暂无数据，请重试");
                    }
                }
            }

            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo("网络连接失败");
            }
        });
    }

    /**
     * Reads the subbranch list rather than bank and sends it to showBankNamesAll. bankNo and
     * cityNo are passed to the service unchanged.
     */
    public void loadSubbranches(String bankNo, String cityNo) {
        api.requestSubbranches(bankNo, cityNo, new ResponseCallback<BankVos>() {
            @Override
            public void onResponse(Object o) {
                ApiResponse info = (ApiResponse) o;
                if (info.isSuccess()) {
                    BankVos bankVos = (BankVos) info.getData();
                    if (bankVos.subbranch != null && bankVos.subbranch.size() != 0) {
                        view.showBankNamesAll(bankVos.subbranch);
                    } else {
                        view.showToastInfo("暂无数据，请重试");
                    }
                }
            }

            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo("网络连接失败");
            }
        });
    }
}
