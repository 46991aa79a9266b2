/*
 * Validates and submits a shop's bank settlement details, and loads existing settlement data for
 * display. All of it goes through BankSettleService, whose asynchronous callbacks report to a
 * SettleView. submitBankInfo checks the required fields, shows a progress indicator and then hands
 * off to postBankInfo, whose callback hides that indicator on every outcome. The three load
 * methods are independent of each other and of submitting. Each sends one request, passes a
 * non-null result to its own view method and shows a toast on network errors.
 */
package com.rennelio.customer.mysetting.presenter;

import android.text.TextUtils;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.mysetting.api.BankSettleService;
import com.rennelio.customer.mysetting.bean.SettleInfo;
import com.rennelio.customer.mysetting.bean.SettleInfoUp;
import com.rennelio.customer.mysetting.view.SettleView;
import com.rennelio.customer.utils.ToastUtils;

public class BankInfoPresenter {

    private BankSettleService bankService = new BankSettleService();
    private SettleView view;

    public BankInfoPresenter(SettleView view) {
        this.view = view;
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one with a toast, so only
     * one message appears per attempt. The contact fields, the licenses and shopNum are passed on
     * without any check.
     */
    public void submitBankInfo(String accountName, String bankCard, String accountOpeningProvince, String accountOpeningCity,
                               String bankBranch, String bankName, String accountPhoto, String contactLicense,
                               String accountLicense, String contactName, String contactPhone, String shopNum) {
        if (TextUtils.isEmpty(accountName)) {
            ToastUtils.showToast("请输入开户名");
            return;
        }
        if (TextUtils.isEmpty(bankCard)) {
            ToastUtils.showToast("请输入银行卡号");
            return;
        }
       // Province and city share one message: either one being empty stops the submit.
       if(TextUtils.isEmpty(accountOpeningCity)||TextUtils.isEmpty(accountOpeningProvince)){
           ToastUtils.showToast("请输入开户省份");
           return;
       }
        if(TextUtils.isEmpty(bankName)){
            ToastUtils.showToast("请输入开户银行");
            return;
        }
        if(TextUtils.isEmpty(bankBranch)){
            ToastUtils.showToast("请输入支行信息");
            return;
        }
        if(TextUtils.isEmpty(accountPhoto)){
            ToastUtils.showToast("请上传银行卡照片");
            return;
        }

        // Progress must be shown here because postBankInfo only hides it. Calling postBankInfo
        // directly skips both the field checks and the indicator.
        view.showProgress("");//开始上传
        postBankInfo( accountName,  bankCard,  accountOpeningProvince,  accountOpeningCity,
                bankBranch,  bankName,  accountPhoto,  contactLicense,
                 accountLicense,  contactName,  contactPhone,  shopNum);
    }

    public void postBankInfo(String accountName, String bankCard, String accountOpeningProvince, String accountOpeningCity,
                             String bankBranch, String bankName, String accountPhoto, String contactLicense,
                             String accountLicense, String contactName, String contactPhone, String shopNum)
    {
        bankService.submitBankInfo(accountName,bankCard, accountOpeningProvince, accountOpeningCity, bankBranch,
                bankName, accountPhoto, contactLicense, accountLicense, contactName, contactPhone, shopNum,
                new ResponseCallback<String>(){
                    @Override
                    public void onError(Request call, Exception e) {
                        view.hideProgress();
                        ToastUtils.showToast("提交失败请重试");
                    }

                    @Override
                    public void onResponse(Object response) {
                        // Hidden before the result is inspected, so the indicator clears whether
                        // the server accepts or rejects the data.
                        view.hideProgress();//上传完毕
                        ApiResponse resp = (ApiResponse) response;
                        if(resp.isSuccess()){
                            // A successful submit triggers showLoading on the view. A rejected one
                            // gets the same retry toast as a network error.
                            view.showLoading();
                        }else{
                            ToastUtils.showToast("提交失败请重试");
                        }
                    }
                });
    }

    /**
     * Sends shopNum and bankAccount. A successful reply with null data, or an unsuccessful reply,
     * changes nothing on screen.
     */
    public void loadSettleInfo(String shopNum, String bankAccount) {
        bankService.loadSettleInfo(shopNum, bankAccount, new ResponseCallback<SettleInfoUp>() {
            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse resp = (ApiResponse) response;
                if (resp.isSuccess()) {
                    SettleInfoUp accountInfo = (SettleInfoUp) resp.getData();
                    if (accountInfo != null)
                        view.showSettleInfoUp(accountInfo);
                }
            }
        });
    }

    public void loadBankAccount(String shopNum, String loginId){
        bankService.loadBankAccount(shopNum, loginId, new ResponseCallback<String>(){
            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse resp = (ApiResponse) response;
                if(resp.isSuccess()){
                    String bankAccountId=(String)resp.getData();
                    // A null or empty account id is shown as the placeholder "无", so the field is
                    // never left blank.
                    if (TextUtils.isEmpty(bankAccountId)) {
                        view.showMessage("无");
                    } else {
                        view.showMessage(bankAccountId);
                    }
                }
            }
        });
    }

    public void loadSettleDetail(String shopNum, String bankAccount){
        // Works like loadSettleInfo but fetches a SettleInfo; only non-null data reaches
        // showSettleInfo.
        bankService.loadSettleDetail(shopNum, bankAccount, new ResponseCallback<SettleInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                view.hideProgress();
                view.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse resp = (ApiResponse) response;
                if (resp.isSuccess()) {
                    SettleInfo settleInfo = (SettleInfo) resp.getData();
                    if (settleInfo != null) {
                        view.showSettleInfo(settleInfo);
                    }
                }
            }
        });
    }

}
