/*
 * Adds a flavor entry by name. The button checks that the input is non-empty and passes the click
 * through HomeClick.mClick. It then calls FlavorPresenter.addFlavor with the text, null and "1".
 * When the presenter reports success through showValue, the screen posts EventBusBean.four, opens
 * XcPracticeManagementActivity and finishes itself, so the back button does not return to this
 * form.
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
import com.rennelio.customer.ivcvc.presenter.FlavorPresenter;
import com.rennelio.customer.ivcvc.view.ValueView;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加制作增科
 */
public class XcAddPracticeActivity extends DlbBaseActivity implements View.OnClickListener, ValueView {

    EditText bindingIdInput;
    Button bindButton;
    FlavorPresenter practicePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xc_add_practice);
        setTitleAndReturnRight("");
        practicePresenter = new FlavorPresenter(this);
        bindingIdInput = (EditText) findViewById(R.id.ed_bindingid);
        bindButton = (Button) findViewById(R.id.btn_binding);
        bindButton.setOnClickListener(this);
    }

    /**
     * 绑定制作增科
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
                // The presenter is called only when HomeClick.mClick returns true for this key;
                // otherwise a toast says a request is in progress.
                if (HomeClick.mClick("XcAddPractice_btn_binding")) {
                    practicePresenter.addFlavor(bindingIdInput.getText().toString(),null,"1");
                } else {
                    ToastUtils.showShortToast(DlbApplication.getApplication(), "正在请求网络...");
                }
                break;

            default:
                break;
        }
    }



    @Override
    public void showValue(String isYoutui) {
        // Posts the event before opening the management screen, so current subscribers hear about
        // the new entry.
        EventBus.getDefault().post(new EventBusBean.four());
        Intent intent=new Intent(this,XcPracticeManagementActivity.class);
        startActivity(intent);
        finish();

    }
}
