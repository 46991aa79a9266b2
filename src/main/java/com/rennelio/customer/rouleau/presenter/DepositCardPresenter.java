/*
 * Loads a shop's card summary through BumpCardApi.loadCardSummary and formats it for
 * DepositCardView.showCardSummary, with progress shown while the request runs. The available and
 * yesterday counts get a "张" suffix, and the purchase amount gets a "元" suffix. The balance is
 * passed as received.
 */
package com.rennelio.customer.rouleau.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.rouleau.api.BumpCardApi;
import com.rennelio.customer.rouleau.domain.DepositcardInfo;
import com.rennelio.customer.rouleau.view.DepositCardView;

public class DepositCardPresenter {
    DepositCardView depositView;
    BumpCardApi depositService;

    public DepositCardPresenter(DepositCardView depositView) {
        this.depositView = depositView;
        if(depositService == null) {
            depositService = new BumpCardApi();
        }
    }

    public void loadDepositCard(String shopNum) {
        depositView.showProgress("");
        depositService.loadCardSummary(shopNum, new ResponseCallback<DepositcardInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                // A network error only hides the progress, with no toast or placeholder summary,
                // so the view keeps whatever it showed before.
                depositView.hideProgress();
            }
            @Override
            public void onResponse(Object object) {
                depositView.hideProgress();
                ApiResponse<DepositcardInfo> depositcardInfoList = (ApiResponse<DepositcardInfo>) object;
                if (depositcardInfoList.isSuccess()) {
                    DepositcardInfo depositcardInfo = depositcardInfoList.getData();
                    // A success with no data leaves the summary untouched. The fields are
                    // concatenated into strings, so a count field of 3 becomes "3张".
                    if(depositcardInfo != null)
                    depositView.showCardSummary(depositcardInfo.cardAvailabeCount + "张", depositcardInfo.cardBalance, depositcardInfo.cardYestdayCount + "张", depositcardInfo.sumPurchaseAmount + "元");
                } else {
                    depositView.showToastInfo(depositcardInfoList.getMessage());
                }
            }
        });
    }
}
