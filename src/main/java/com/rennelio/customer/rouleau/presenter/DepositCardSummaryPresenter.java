/*
 * Loads a shop's card account summary through CardApi2.getCardAccountSummary and shows it in a
 * DepositCardView, with progress shown during the request. Only the available count gets the "张"
 * suffix; the balance, yesterday count and purchase amount are passed as received. A network error
 * or an unsuccessful response resets the view to a zero summary.
 */
package com.rennelio.customer.rouleau.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.rouleau.api.CardApi2;
import com.rennelio.customer.rouleau.domain.DepositcardInfo;
import com.rennelio.customer.rouleau.view.DepositCardView;

public class DepositCardSummaryPresenter {
    DepositCardView depositView;
    CardApi2 dealService;

    public DepositCardSummaryPresenter(DepositCardView depositView) {
        this.depositView = depositView;
        dealService = new CardApi2();
    }

    public void loadDepositCardSummary(String shopNum) {
        depositView.showProgress("");
        dealService.getCardAccountSummary(shopNum, new ResponseCallback<DepositcardInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                depositView.hideProgress();
                // The zero placeholders keep the summary area filled after a network failure,
                // matching the unsuccessful-response branch.
                depositView.showCardSummary("0张", "0", "0", "0");
            }

            @Override
            public void onResponse(Object object) {
                depositView.hideProgress();
                ApiResponse<DepositcardInfo> depositcardInfoList = (ApiResponse<DepositcardInfo>) object;
                if (depositcardInfoList.isSuccess()) {
                    DepositcardInfo depositcardInfo = depositcardInfoList.getData();
                    // A success with no data leaves the view as it was, without the zero
                    // placeholders.
                    if(depositcardInfo != null)
                    depositView.showCardSummary(depositcardInfo.cardAvailabeCount + "张", depositcardInfo.cardBalance, depositcardInfo.cardYestdayCount , depositcardInfo.sumPurchaseAmount );
                } else {
                    // The zeros are shown before the server-message toast.
                    depositView.showCardSummary("0张", "0", "0", "0");
                    depositView.showToastInfo(depositcardInfoList.getMessage());
                }
            }
        });
    }
}
