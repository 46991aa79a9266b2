/*
 * Adds a set meal by the name typed into the binding field. The button rejects empty input and
 * passes the click through HomeClick.mClick. It then calls ShopPresenter.saveStore with the text
 * and fixed values null, "1", "0" and "1". onStoreSaved is the presenter's success callback: it
 * posts EventBusBean.seven, opens XcSetManageActivity with the entered text, and finishes this
 * screen.
 */
package com.rennelio.customer.ivcvc.activity.commodity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.home.bean.HomeClick;
import com.rennelio.customer.ivcvc.bean.EventBusBean;
import com.rennelio.customer.ivcvc.presenter.ShopPresenter;
import com.rennelio.customer.ivcvc.view.StoreView;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加套餐
 */
public class XcAddSetActivity extends DlbBaseActivity implements View.OnClickListener, StoreView {

    EditText bindingIdInput;
    Button bindButton;
    ShopPresenter setPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_set);
        setTitleAndReturnRight("");
        setPresenter = new ShopPresenter(this);
        bindingIdInput = (EditText) findViewById(R.id.ed_bindingid);
        bindButton = (Button) findViewById(R.id.btn_binding);
        bindButton.setOnClickListener(this);
    }

    /**
     * 添加套餐
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_binding:
               // An empty name shows a toast and sends nothing.
               if(TextUtils.isEmpty(bindingIdInput.getText().toString())){
                   showToastInfo("");
                   return;
               }
                // saveStore runs only when HomeClick.mClick returns true for this key; otherwise a
                // toast says a request is in progress.
                if (HomeClick.mClick("XcAddSet_btn_binding")) {
                    setPresenter.saveStore(bindingIdInput.getText().toString(), null, "1", "0", "1");
                } else {
                    ToastUtils.showShortToast(DlbApplication.getApplication(), "正在请求网络...");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onStoreSaved() {
        EventBus.getDefault().post(new EventBusBean.seven());
        Intent intent=new Intent(this,XcSetManageActivity.class);
        // The text is read from the field at this point, so it is still the value that was saved,
        // and it is passed under "XcAddSetShow".
        intent.putExtra("XcAddSetShow",bindingIdInput.getText().toString());
        startActivity(intent);
        finish();
    }
}
