package com.rennelio.customer.paymentpush;

import b.ab;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.bean.TemplateInfo;
import com.rennelio.customer.net.ApiResponse;
import com.rennelio.customer.net.HttpClient;
import com.rennelio.customer.net.callback.ResponseCallback;
import com.rennelio.customer.utils.CryptoUtils;

import java.util.HashMap;

public class PayTemplateLoader {
  private final String templateListPath;

  public PayTemplateLoader() {
    templateListPath = "/passport/pay/success/template/list";
  }

  public void loadTemplates(String loginId, String password, String commercialNum, String ownerNum){
    requestTemplates(loginId, CryptoUtils.decrypt(password), commercialNum, ownerNum, new ResponseCallback<TemplateInfo>(){
      @Override
      public void onResponse(Object obj) {
        ApiResponse response = (ApiResponse) obj;
        if (!response.isSuccess()) {
          return;
        }
      }

      @Override public void onError(ab call, Exception e) {

      }
    });
  }

  private void requestTemplates(String loginId, String password, String commercialNum, String ownerNum, ResponseCallback<TemplateInfo> callback) {
    HashMap paramMap = new HashMap();
    paramMap.put("loginId", loginId);
    paramMap.put("password", password);
    paramMap.put("commercialNum", commercialNum);
    paramMap.put("ownerNum", ownerNum);

    String requestId = templateListPath;

    HttpClient.post().url(DlbApplication.getApplication().getAPI_URL() + templateListPath).tag(requestId)
      .params(paramMap).build().execute(callback);
  }
}
