/*
 * Shows the network setup instructions for one cloud speaker type. The title is built from the
 * "name" extra, and CompanyBindPresenter loads the setup for the "num" extra. showCompanySetup
 * then writes the returned remark text into the page, and the OK button closes the screen.
 */
package com.rennelio.customer.mysetting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.mysetting.bean.CompanySetupVO;
import com.rennelio.customer.mysetting.bean.CompanyVO;
import com.rennelio.customer.mysetting.presenter.CompanyBindPresenter;
import com.rennelio.customer.mysetting.view.CompanyView;
import com.rennelio.customer_df.R;

public class CloudTrumpetActivity extends DlbBaseActivity implements CompanyView{

    private TextView remarkView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloudtrumpet);

        // 设置标题
        setTitleAndReturnRight(getIntent().getStringExtra("name")+"云喇叭网络配置说明");
        remarkView = (TextView) findViewById(R.id.tv0);
        CompanyBindPresenter companyBindPresenter = new CompanyBindPresenter(this);
        companyBindPresenter.loadCompanySetup(getIntent().getStringExtra("num"));
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
               finish();
            }
        });
    }

    @Override
    public void showCompany(CompanyVO companyList) {
    }

    @Override
    public void showCompanySetup(CompanySetupVO companyList) {
        // Only the remark text of the loaded setup is displayed on the page.
        remarkView.setText(companyList.settingRemark);
    }
}
