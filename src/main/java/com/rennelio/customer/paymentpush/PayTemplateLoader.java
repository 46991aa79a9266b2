/*
 * Posts login credentials and merchant numbers to the template list endpoint under the
 * application's API base URL. connect supplies the callback, and requestTemplates builds the form
 * parameters and sends the request.
 */
package com.rennelio.customer.paymentpush;

import okhttp3.Request;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.bean.TemplateInfo;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.callback.ResponseCallback;

import java.util.HashMap;

public class PayTemplateLoader {
  private final String templateListPath;

  public PayTemplateLoader() {
    templateListPath = "/passport/pay/success/template/list";
  }

  public void connect(String loginId, String password, String commercialNum, String ownerNum){
    requestTemplates(loginId, password, commercialNum, ownerNum, new ResponseCallback<TemplateInfo>(){
      @Override
      public void onResponse(Object obj) {
        ApiResponse response = (ApiResponse) obj;
        // A response that is not successful ends the callback at this point.
        if (!response.isSuccess()) {
          return;
        }
      }

      @Override public void onError(Request call, Exception e) {

      }
    });
  }

  private void requestTemplates(String loginId, String password, String commercialNum, String ownerNum, ResponseCallback<TemplateInfo> callback) {
    HashMap paramMap = new HashMap();
    paramMap.put("loginId", loginId);
    paramMap.put("password", password);
    paramMap.put("commercialNum", commercialNum);
    paramMap.put("ownerNum", ownerNum);

    // The tag is the path string itself, so every template request carries the same tag.
    String requestId = templateListPath;

    // The URL is the application's base URL joined directly to the path, which already begins with
    // a slash; no separator is added.
    HttpClient.post().url(DlbApplication.getApplication().getAPI_URL() + templateListPath).tag(requestId)
      .params(paramMap).build().execute(callback);
  }
}
