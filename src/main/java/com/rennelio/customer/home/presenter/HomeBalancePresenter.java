/*
 * Drives income, balance, account and customer screens by sending AccountApi or AccountMoneyApi
 * requests and passing the unpacked data to one of two view types. The IncomeView constructor
 * creates both API clients. The AccountListCallback constructor creates only the AccountApi and
 * leaves the IncomeView and AccountMoneyApi null, so that instance should call only
 * loadAccountList. Several loaders take a type string: "1" selects the replacing or list display,
 * and any other value selects the appended or detail display. Progress handling differs by method:
 * some show it themselves, one uses the request hooks, and the rest either only hide it or leave
 * it alone.
 */
package com.rennelio.customer.home.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.home.api.AccountMoneyApi;
import com.rennelio.customer.home.bean.AccountListVo;
import com.rennelio.customer.home.bean.AccountMoneyInfo;
import com.rennelio.customer.home.bean.ShopBanlanceListVO;
import com.rennelio.customer.home.toast.AccountListCallback;
import com.rennelio.customer.home.toast.IncomeView;
import com.rennelio.customer.mysetting.bean.CustomerVO;
import com.rennelio.customer.rouleau.api.AccountApi;
import com.rennelio.customer.rouleau.domain.IncomeInfo;

public class HomeBalancePresenter {
    private IncomeView view;
    /**
     * Used by every loader except loadAccountMoney.
     */
    private AccountApi rouleauApi;
    /**
     * Set only by the IncomeView constructor, and loadAccountMoney is its only user.
     */
    private AccountMoneyApi homeApi;
    private AccountListCallback accountView;

    public HomeBalancePresenter(IncomeView balanceView) {
        this.view = balanceView;
        rouleauApi = new AccountApi();
        homeApi = new AccountMoneyApi();
    }

    public HomeBalancePresenter(AccountListCallback accountView) {
        this.accountView = accountView;
        rouleauApi = new AccountApi();
    }


    /**
     * With type "1", a non-null settleList replaces the shown list and a null one leaves the view
     * unchanged. Any other type, for example "2", appends the list as received, even when it is
     * null. Network errors and unsuccessful responses are ignored.
     */
    public void loadSettleList(String shopId, final String type) {
        rouleauApi.querySubAccountSettleList(shopId, type, new ResponseCallback<IncomeInfo>() {
            @Override
            public void onError(Request call, Exception e) {
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;

                if (apiResponse.isSuccess()) {
                    IncomeInfo incomeInfo = (IncomeInfo) apiResponse.getData();
                    if("1".equals(type)) {
                        if(incomeInfo.settleList!=null) {
                            view.showIncomeList(incomeInfo.settleList);
                        }
                    }else{
                        view.appendIncomeList(incomeInfo.settleList);
                    }
                }
            }
        });

    }

    /**
     * The type also picks the view call on failure. An unsuccessful response sends null to the
     * same method a success would use, for example type "1" leads to showAccountList(null).
     * Network errors send nothing.
     */
    public void loadAccountList(String shopId, final String type) {
        rouleauApi.querySubAccountList(shopId, type, new ResponseCallback<AccountListVo>() {
            @Override
            public void onError(Request call, Exception e) {
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;

                if (apiResponse.isSuccess()) {
                    AccountListVo incomeInfo = (AccountListVo) apiResponse.getData();
                    if("1".equals(type)) {
                        accountView.showAccountList(incomeInfo);
                    }else{
                        accountView.showAccountDetail(incomeInfo);
                    }
                }else{
                    if("1".equals(type)) {
                        accountView.showAccountList(null);
                    }else{
                        accountView.showAccountDetail(null);
                    }
                }
            }
        });
    }

    public void loadCustomerInfo(String shopId) {
        rouleauApi.queryCustomerInfo(shopId, new ResponseCallback<CustomerVO>() {
            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo("网络连接失败");
            }
            // Progress is tied to the request hooks here, not shown before the call, so hiding it
            // is left to onAfter instead of to each outcome branch.
            @Override
            public void onBefore(Request call) {
                view.showProgress("");
            }

            @Override
            public void onAfter() {
                view.hideProgress();
            }
            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;

                if (apiResponse.isSuccess()) {
                    CustomerVO custInfo = (CustomerVO) apiResponse.getData();
                    // A successful response with no data is skipped without showing or reporting
                    // anything.
                    if(custInfo!=null) {
                        view.showCustomer(custInfo);
                    }
                }else{
                    view.showToastInfo(apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * Uses the same replace/append rule as loadSettleList, but against querySettleList. The
     * spinner is shown before sending and hidden on both error and response.
     */
    public void loadSettleListWithProgress(String shopId, final String type) {
        view.showProgress("");
        rouleauApi.querySettleList(shopId, type, new ResponseCallback<IncomeInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                view.hideProgress();
            }

            @Override
            public void onResponse(Object response) {
                view.hideProgress();
                ApiResponse apiResponse = (ApiResponse) response;

                if (apiResponse.isSuccess()) {
                    IncomeInfo incomeInfo = (IncomeInfo) apiResponse.getData();
                    if("1".equals(type)) {
                        if(incomeInfo.settleList!=null) {
                            view.showIncomeList(incomeInfo.settleList);
                        }
                    }else{
                        view.appendIncomeList(incomeInfo.settleList);
                    }
                }
            }
        });

    }

    public void loadAccountMoney(String shopId) {
        homeApi.getAccountMoney(shopId, new ResponseCallback<AccountMoneyInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo("网络连接失败");
                view.hideProgress();
            }

            @Override
            public void onResponse(Object response) {
                view.hideProgress();
                ApiResponse apiResponse = (ApiResponse) response;

                if (apiResponse.isSuccess()) {
                    AccountMoneyInfo moneyInfo = (AccountMoneyInfo) apiResponse.getData();
                    // The balance is joined to the yuan unit, so a balance of "12.50" is shown as
                    // "12.50元".
                    view.showMessage(String.format("%s%s",moneyInfo.getBanlance(),"元"));
                }else{
                    view.showToastInfo(apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * The boolean goes straight to queryBalance. Only a successful response reaches the view, and
     * errors are dropped.
     */
    public void loadShopBalance(String shopId, boolean isBalanceAccount) {
        rouleauApi.queryBalance(shopId, isBalanceAccount, new ResponseCallback<ShopBanlanceListVO>() {
            @Override
            public void onError(Request call, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;

                if (apiResponse.isSuccess()) {
                    ShopBanlanceListVO settleVO = (ShopBanlanceListVO) apiResponse.getData();
                    view.showBalanceList(settleVO);
                }
            }
        });
    }
}
