/*
 * Connects CompanyApi requests to one of two views and turns each reply into view calls. Each
 * constructor sets only one view and leaves the other null, so bindMachine, unbindMachine,
 * loadMachineList and loadBindingInfo need a presenter built with a ListBeanView, while
 * loadCompanySetup and loadCompanyInfo need one built with a CompanyView. Each method sends one
 * request; on a network error it shows a toast, and on a reply it hides progress, casts the reply
 * to ApiResponse, and either passes the data to the view or shows the server's message.
 */
package com.rennelio.customer.mysetting.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.mysetting.api.CompanyApi;
import com.rennelio.customer.mysetting.bean.BindingVo;
import com.rennelio.customer.mysetting.bean.CompanySetupVO;
import com.rennelio.customer.mysetting.bean.CompanyVO;
import com.rennelio.customer.mysetting.bean.ListBeanVO;
import com.rennelio.customer.mysetting.bean.UnreateVo;
import com.rennelio.customer.mysetting.view.CompanyView;
import com.rennelio.customer.mysetting.view.ListBeanView;

import java.util.ArrayList;

public class CompanyBindPresenter {
    private CompanyApi api;
    private ListBeanView shopView;
    private CompanyView companyView;

    /**
     * Builds a presenter for the list screen; companyView stays null.
     */
    public CompanyBindPresenter(ListBeanView shopView) {
        api = new CompanyApi();
        this.shopView = shopView;
    }

    /**
     * Builds a presenter for the company screen; shopView stays null.
     */
    public CompanyBindPresenter(CompanyView companyView) {
        this.companyView = companyView;
        api = new CompanyApi();
    }

    /**
     * Passes all six identifiers through unchanged; on success no data is read, and the view is
     * only told to hide its loading state.
     */
    public void bindMachine(String shopNum, String machineNum, String machineCustomerNum, String mosaicNum,
                            String masterMosaicNum, String soundBoxNum) {
        api.bindMachine(shopNum, machineNum, machineCustomerNum, mosaicNum, masterMosaicNum, soundBoxNum, new ResponseCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                shopView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                shopView.hideProgress();
                // The reply object is cast without a check, so the HTTP layer must deliver an
                // ApiResponse here.
                ApiResponse<Object> apiResponse = (ApiResponse<Object>) response;
                if (apiResponse.isSuccess()) {
                    shopView.hideLoading();
                } else {
                    shopView.showToastInfo(apiResponse.getMsg());
                }
            }
        });
    }

    /**
     * Progress is shown before the request and hidden in both the error and the reply branch.
     */
    public void loadCompanySetup(String shopCustomerNum) {
        companyView.showProgress("");
        api.loadCompanySetup(shopCustomerNum, new ResponseCallback<CompanySetupVO>() {
            @Override
            public void onError(Request request, Exception e) {
                companyView.hideProgress();
                companyView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                companyView.hideProgress();
                ApiResponse<Object> apiResponse = (ApiResponse<Object>) response;
                if (apiResponse.isSuccess()) {
                    CompanySetupVO vo = (CompanySetupVO) apiResponse.getData();
                    companyView.showCompanySetup(vo);
                } else {
                    companyView.showToastInfo(apiResponse.getMsg());
                }
            }
        });
    }

    /**
     * Takes no arguments; the request sends no shop or user identifier from this side.
     */
    public void loadCompanyInfo() {
        companyView.showProgress("");
        api.loadCompanyInfo(new ResponseCallback<CompanyVO>() {
            @Override
            public void onError(Request request, Exception e) {
                companyView.hideProgress();
                companyView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                companyView.hideProgress();
                ApiResponse<Object> apiResponse = (ApiResponse<Object>) response;
                if (apiResponse.isSuccess()) {
                    CompanyVO vo = (CompanyVO) apiResponse.getData();
                    companyView.showCompany(vo);
                } else {
                    companyView.showToastInfo(apiResponse.getMsg());
                }
            }
        });
    }

    /**
     * A request can succeed while the unbind itself fails, so two flags are checked: the
     * ApiResponse success and the UnreateVo isSuccess field.
     */
    public void unbindMachine(String machineCustomerNum, String userNum) {
        api.unbindMachine(machineCustomerNum, userNum, new ResponseCallback<UnreateVo>() {
            @Override
            public void onError(Request request, Exception e) {
                shopView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                shopView.hideProgress();
                ApiResponse<Object> apiResponse = (ApiResponse<Object>) response;
                if (apiResponse.isSuccess()) {
                    UnreateVo vos = (UnreateVo) apiResponse.getData();
                    // Only when both flags are true does the view get the success toast and
                    // showLoading; a false payload flag shows the retry toast instead.
                    if (vos.isSuccess) {
                        shopView.showToastInfo("解绑成功");
                        shopView.showLoading();
                    } else {
                        shopView.showToastInfo("解绑失败，请重试");
                    }
                } else {
                    shopView.showToastInfo(apiResponse.getMsg());
                }
            }
        });
    }

    /**
     * The server returns a single ListBeanVO, which is wrapped in a one-element list so the view
     * always receives a list; a null payload becomes an empty list.
     */
    public void loadMachineList(String machineCustomerNum) {
        api.loadMachineList(machineCustomerNum, new ResponseCallback<ListBeanVO>() {
            @Override
            public void onError(Request request, Exception e) {
                shopView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                shopView.hideProgress();
                ApiResponse<Object> apiResponse = (ApiResponse<Object>) response;
                if (apiResponse.isSuccess()) {
                    ListBeanVO vo = (ListBeanVO) apiResponse.getData();
                    if (vo != null) {
                        ArrayList<ListBeanVO> list = new ArrayList<>();
                        list.add(vo);
                        shopView.showListBeans(list);
                    } else {
                        ArrayList<ListBeanVO> list = new ArrayList<>();
                        shopView.showListBeans(list);
                    }
                } else {
                    shopView.showToastInfo(apiResponse.getMsg());
                }
            }
        });
    }

    /**
     * Passes the server's binding list straight to the view when it has entries, otherwise a new
     * empty list, so the view gets a list on every successful reply.
     */
    public void loadBindingInfo(String shopNum) {
        api.loadBindingInfo(shopNum, new ResponseCallback<BindingVo>() {
            @Override
            public void onError(Request request, Exception e) {
                shopView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                shopView.hideProgress();
                ApiResponse<Object> apiResponse = (ApiResponse<Object>) response;
                if (apiResponse.isSuccess()) {
                    BindingVo vos = (BindingVo) apiResponse.getData();
                    // The payload and its list field are read without a null check, so a
                    // successful reply must carry both.
                    if (vos.list.size() > 0) {
                        shopView.showListBeans(vos.list);
                    } else {
                        ArrayList<ListBeanVO> list = new ArrayList<>();
                        shopView.showListBeans(list);
                    }
                } else {
                    shopView.showToastInfo(apiResponse.getMsg());
                }
            }
        });
    }


}
