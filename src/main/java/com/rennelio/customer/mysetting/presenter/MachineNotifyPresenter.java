/*
 * Loads machine lists through MachineApi and shows them on one of two views. Each constructor sets
 * one view and leaves the other null; loadBoundMachines reports only to bindView and
 * loadCashModeList only to listView, so each method needs the presenter built with the matching
 * view. Both read the bindList of a MachineNotifyVO and show a "no machines" toast when there is
 * nothing to list.
 */
package com.rennelio.customer.mysetting.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.mysetting.api.MachineApi;
import com.rennelio.customer.mysetting.bean.MachineNotifyVO;
import com.rennelio.customer.mysetting.view.MachineBindListView;
import com.rennelio.customer.mysetting.view.MachineNotifyListView;

public class MachineNotifyPresenter {
    MachineApi api;
    MachineNotifyListView listView;
    MachineBindListView bindView;

    public MachineNotifyPresenter(MachineBindListView bindView) {
        api = new MachineApi();
        this.bindView = bindView;
    }

    public MachineNotifyPresenter(MachineNotifyListView listView) {
        api = new MachineApi();
        this.listView = listView;
    }

    /**
     * Progress is shown in the onBefore hook and hidden in onAfter, around the request.
     */
    public void loadBoundMachines(String shopNum) {
        api.loadBoundMachines(shopNum, new ResponseCallback<MachineNotifyVO>() {
            @Override
            public void onError(Request request, Exception e) {
                // Network errors show the exception's own message rather than a fixed text.
                bindView.showToastInfo(e.getMessage());
            }

            @Override
            public void onBefore(Request request) {
                bindView.showProgress("");
            }

            @Override
            public void onAfter() {
                bindView.hideProgress();
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse<MachineNotifyVO> apiResponse = (ApiResponse<MachineNotifyVO>) response;
                if (apiResponse.isSuccess()) {
                    MachineNotifyVO notifyVO = apiResponse.getData();
                    // A null payload shows nothing at all, while a present payload with a null or
                    // empty bindList shows the toast.
                    if (notifyVO != null) {
                        if (notifyVO.bindList == null || notifyVO.bindList.size() == 0) {
                            bindView.showToastInfo("没有台牌机具");
                        } else {
                            bindView.showBindList(notifyVO.bindList);
                        }

                    }

                } else {
                    bindView.showToastInfo(apiResponse.getMsg());
                }

            }
        });
    }

    /**
     * No progress is shown for this request.
     */
    public void loadCashModeList(String userNum) {
        api.loadCashModeList(userNum, new ResponseCallback<MachineNotifyVO>() {
            @Override
            public void onError(Request request, Exception e) {
                listView.showToastInfo(e.getMessage());
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse<MachineNotifyVO> apiResponse = (ApiResponse<MachineNotifyVO>) response;
                if (apiResponse.isSuccess()) {
                    MachineNotifyVO notifyVO = apiResponse.getData();
                    // A null payload, a null bindList and an empty bindList all give the same
                    // toast; only a non-empty list reaches the view.
                    if (notifyVO == null) {
                        listView.showToastInfo("没有台牌机具");
                    } else {
                        if (notifyVO.bindList == null) {
                            listView.showToastInfo("没有台牌机具");
                        } else {
                            if (notifyVO.bindList.size() == 0) {
                                listView.showToastInfo("没有台牌机具");
                            } else {
                                listView.showBindList(notifyVO.bindList);
                            }
                        }

                    }

                } else {
                    listView.showToastInfo(apiResponse.getMsg());
                }
            }
        });
    }
}
