/*
 * Drives a CustomerBindView from three MachineApi calls keyed by shop number or owner and machine
 * number. loadCustomerBind and loadMachineNotify only read data and hand it to the view.
 * bindCustomer wraps its request between showProgress and hideProgress. A transport error in any
 * of the three ends in a network-failure toast.
 */
package com.rennelio.customer.mysetting.presenter;

import okhttp3.Request;

import com.rennelio.customer.mysetting.api.MachineApi;
import com.rennelio.customer.mysetting.bean.CustomerBinDingVO;
import com.rennelio.customer.mysetting.bean.MachineNotifyVO;
import com.rennelio.customer.mysetting.view.CustomerBindView;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;

import java.util.ArrayList;

public class CustomerBindPresenter {
    CustomerBindView view;

    MachineApi api;

    public CustomerBindPresenter(CustomerBindView view) {
        api = new MachineApi();
        this.view = view;
    }

    /**
     * A failed response still calls showBinding, with a fresh empty CustomerBinDingVO, so the view
     * gets a showBinding call for every server response. Only a transport error skips it.
     */
    public void loadCustomerBind(String shopNo){
        api.loadNotifyListV1(shopNo, new ResponseCallback<CustomerBinDingVO>() {
            @Override
            public void onResponse(Object o) {
                ApiResponse response = (ApiResponse) o;
                if (response.isSuccess()) {
                    CustomerBinDingVO info = (CustomerBinDingVO) response.getData();
                    view.showBinding(info);
                } else {
                    view.showBinding(new CustomerBinDingVO());
                }
            }

            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo("网络连接失败");
            }
        });
    }

    public void loadMachineNotify(String shopNo) {
        api.loadNotifyList(shopNo, new ResponseCallback<MachineNotifyVO>() {
            @Override
            public void onResponse(Object o) {
                ApiResponse response = (ApiResponse) o;
                if (response.isSuccess()) {
                    // On success only bindList is passed on; no other field of MachineNotifyVO is
                    // read here.
                    MachineNotifyVO info = (MachineNotifyVO) response.getData();
                    view.showBindList(info.bindList);
                } else {
                    // An empty binding result clears the list before the message is shown
                    if ("无绑定机具".equals(response.getMessage())) {
                        view.showBindList(new ArrayList<>());
                    }
                    // The server message is toasted on every failure, including right after the
                    // list was cleared.
                    view.showToastInfo(response.getMessage());
                }
            }

            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo("网络连接失败");
            }
        });
    }

    /**
     * Sends ownerNum and mackineno through api.unbindNotify, with a progress indicator shown
     * first.
     */
    public void bindCustomer(String ownerNum,String mackineno) {
        view.showProgress("");
        api.unbindNotify(ownerNum,mackineno, new ResponseCallback<String>() {
            @Override
            public void onError(Request call, Exception e) {
                view.hideProgress();
                view.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object o) {
                ApiResponse response = (ApiResponse) o;
                // hideProgress runs before the success check, so the indicator from showProgress
                // is removed on both outcomes; onError also hides it. Success then calls
                // hideLoading, and failure toasts the server message.
                view.hideProgress();
                if (response.isSuccess()) {
                    view.hideLoading();
                } else {
                    view.showToastInfo(response.getMessage());
                }
            }
        });
    }
}
