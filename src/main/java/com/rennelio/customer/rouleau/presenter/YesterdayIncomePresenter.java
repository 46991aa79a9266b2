/*
 * Loads yesterday's income settle list from AccountApi and either shows it or appends it in an
 * IncomeView. Progress is shown before the request and hidden first in both callbacks.
 * curApplication is used twice: it goes into the request, and the callback keeps it to choose
 * between replacing and appending the list.
 */
package com.rennelio.customer.rouleau.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.rouleau.domain.YesterdayIncomeInfo;
import com.rennelio.customer.rouleau.api.AccountApi;
import com.rennelio.customer.rouleau.view.IncomeView;

public class YesterdayIncomePresenter {
    IncomeView incomeView;
    AccountApi incomeApi;

    public YesterdayIncomePresenter(IncomeView incomeView) {
        this.incomeView = incomeView;
        incomeApi = new AccountApi();

    }

    /**
     * curApplication "1" sends the settle list to showIncomeList. Any other
     * value goes to appendIncomeList. tradeType is passed to the request unchanged.
     */
    public void loadYesterdayIncome(String tradeType, final String curApplication) {
        incomeView.showProgress("");
        // Both tradeType and curApplication are sent to queryYesterdayIncome. Only curApplication
        // is used again when the reply arrives.
        incomeApi.queryYesterdayIncome(tradeType, curApplication, new ResponseCallback<YesterdayIncomeInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                incomeView.hideProgress();
                incomeView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object t) {
                incomeView.hideProgress();
                ApiResponse r = (ApiResponse) t;
                if (r.isSuccess()) {
                    // For example, curApplication "2" appends info.settleList and "1" replaces the
                    // list. The list is passed as is, so a null or empty list reaches the view
                    // unchanged.
                    YesterdayIncomeInfo info = (YesterdayIncomeInfo) r.getData();
                    // The literal comes first, so a null curApplication takes the appendIncomeList
                    // branch instead of throwing.
                    if (!("1".equals(curApplication))) {
                        incomeView.appendIncomeList(info.settleList);
                    } else {
                        incomeView.showIncomeList(info.settleList);
                    }

                } else {
                    // A failed reply toasts the server message and calls no list method, so the
                    // list already shown stays in place.
                    incomeView.showToastInfo(r.getMessage());
                }
            }
        });
    }

}
