/*
 * Screen with one button that asks the server, through HomeApi.openWxMiniApp with the owner
 * number, to open the WeChat mini store, showing progress while waiting. On success it opens
 * MyLittleShopActivity and finishes itself, so back does not return here; on a network error it
 * shows a toast.
 */
package com.rennelio.customer.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import okhttp3.Request;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.home.api.HomeApi;
import com.rennelio.customer_df.R;

public class OpneLittleShopActivity extends DlbBaseActivity implements View.OnClickListener {

    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_little_shop);
        setTitleAndReturnRight("微店");
        initViews();
    }

    private void initViews() {
        setTitleAndReturnRight("商圈营销");

        button = (Button) findViewById(R.id.bt_go_market);

        setOnClickListener(this, button);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_go_market :
                // Progress stays shown until one of the callbacks hides it.
                showProgress("");
                HomeApi api = new HomeApi();
                api.openWxMiniApp(DlbApplication.getApplication().getOwnerNum(), new ResponseCallback<String>() {
                    @Override
                    public void onError(Request call, Exception e) {
                        showToastInfo("网络连接失败");
                        hideProgress();
                    }

                    @Override
                    public void onResponse(Object response) {
                        hideProgress();
                        ApiResponse<String> result = (ApiResponse<String>) response;
                        // A non-success reply only hides progress; the user stays on this screen
                        // and can tap again.
                        if (result.isSuccess()){
                            startActivity(new Intent(OpneLittleShopActivity.this,MyLittleShopActivity.class));
                            finish();
                        }
                    }
                });
                break;
        }

    }
}
