/*
 * Shows one machine, identified by the machNumber extra, and lets the user confirm an action on
 * it. onCreate reads the extra and calls loadMachineInfo, which sends a validate request through
 * MachinesInfo. On success it shows the serial number and sets the button label to the server's
 * tip; otherwise it shows the error and hides the button. Pressing the button sends the same
 * request with type request, and on success it toasts the tip and finishes. Both calls share one
 * LoadingDialog, which is dismissed in onAfter.
 */
package com.rennelio.customer.mysetting.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.Request;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.LoadingDialog;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.mysetting.bean.MachinesInfo;
import com.rennelio.customer.mysetting.bean.Succeedtwodimension;
import com.rennelio.customer_df.R;

public class OpenOrCloseActivity extends DlbBaseActivity implements View.OnClickListener {
    /**
     * Comes from the intent extra; a null value is passed on to MachinesInfo unchanged.
     */
    private String machNumber;
    LoadingDialog loadingDialog;
    private TextView titleText;
    private Button openButton;
    private TextView macNumText;
    /**
     * These two strings are passed to scanRelateRequset to choose the check step or the actual
     * request.
     */
    private String validateType = "validate";
    private String requestType = "request";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitu_openorclose);
        // Created before any request, because each MachinesInfo receives it.
        loadingDialog = new LoadingDialog(this);
        setTitleAndReturnRight("通知管理");
        machNumber = getIntent().getStringExtra("machNumber");
        initView();
        loadMachineInfo();
    }

    private void initView() {
        titleText = (TextView) findViewById(R.id.tv_tent_card);
        openButton = (Button) findViewById(R.id.bt_infrom_open);
        macNumText = (TextView) findViewById(R.id.tv_infrom_macnum);
        setOnClickListener(this, openButton);
    }

    //拉取信息
    private void loadMachineInfo() {
        new MachinesInfo(this, machNumber, loadingDialog).scanRelateRequset(validateType, new ResponseCallback<Succeedtwodimension>() {
            @Override
            public void onError(Request call, Exception e) {
                titleText.setText("网络异常，请稍后重试");
                // INVISIBLE keeps the button's space in the layout but prevents any action until a
                // successful load.
                openButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onResponse(Object response) {
                // The response is cast to ApiResponse, and its payload to Succeedtwodimension.
                ApiResponse data = (ApiResponse) response;
                if (data.isSuccess()) {
                    titleText.setText("台牌机具号");
                    openButton.setVisibility(View.VISIBLE);
                    Succeedtwodimension succeedtwodimension = (Succeedtwodimension) data.getData();
                    macNumText.setText(succeedtwodimension.serialNum);
                    // The button label is whatever tip text the server returns.
                    openButton.setText(succeedtwodimension.tip);
                } else {
                    titleText.setText(data.getErrorMsg());
                    openButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAfter() {
                // Runs after both success and error, so the dialog never stays open.
                loadingDialog.dismissLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_infrom_open:
                new MachinesInfo(this, machNumber, loadingDialog).scanRelateRequset(requestType, new ResponseCallback<Succeedtwodimension>() {
                    @Override
                    public void onError(Request call, Exception e) {
                        Log.d("OpenOrClose", "onError");
                        Toast.makeText(OpenOrCloseActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response) {
                        ApiResponse data = (ApiResponse) response;
                        // A non-success response shows nothing; only the dialog is dismissed and
                        // the screen stays open.
                        if (data.isSuccess()) {
                            Succeedtwodimension succeedtwodimension = (Succeedtwodimension) data.getData();
                            Toast.makeText(OpenOrCloseActivity.this, succeedtwodimension.tip, Toast.LENGTH_SHORT).show();
                            // Closing returns to the previous screen; if that is
                            // InformManageActivity, its onResume reloads the list.
                            finish();
                        }
                    }

                    @Override
                    public void onAfter() {
                        loadingDialog.dismissLoading();
                    }
                });
                break;
        }
    }
}
