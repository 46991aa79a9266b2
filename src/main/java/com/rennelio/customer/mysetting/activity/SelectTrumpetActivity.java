/*
 * Lists companies loaded through CompanyBindPresenter and routes a tap according to the Open_Type
 * extra. In explain mode a tap opens CloudTrumpetActivity with the row's num and name, and this
 * screen stays open. In any other mode the tap forwards num, value and the SHOPLIST_INFO bean to
 * ShopBindingActivity and closes this screen. The list appears only once the presenter calls
 * showCompany.
 */
package com.rennelio.customer.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.mysetting.adapter.CompanyAdapter;
import com.rennelio.customer.mysetting.bean.CompanySetupVO;
import com.rennelio.customer.mysetting.bean.CompanyVO;
import com.rennelio.customer.mysetting.bean.ListBeanVO;
import com.rennelio.customer.mysetting.presenter.CompanyBindPresenter;
import com.rennelio.customer.mysetting.view.CompanyView;
import com.rennelio.customer_df.R;

/**
 * Description: 选择喇叭
 */
public class SelectTrumpetActivity extends DlbBaseActivity implements CompanyAdapter.OnCompanySelectListener, CompanyView {
    private RecyclerView trumpetList;
    private CompanyBindPresenter presenter;
    private String openType;
    private ListBeanVO shopBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_trumper);
        presenter = new CompanyBindPresenter(this);
        // TrumpetBindingActivity launches this screen with either "explain" or "binding"; a null
        // or any other value takes the binding path.
        openType = getIntent().getStringExtra("Open_Type");
        // Null when launched in explain mode, and that branch never reads it.
        shopBean = (ListBeanVO) getIntent().getSerializableExtra("SHOPLIST_INFO");
        setTitleAndReturnRight("");

        trumpetList = (RecyclerView) findViewById(R.id.rxContext);
        trumpetList.setLayoutManager(new LinearLayoutManager(this));
        presenter.loadCompanyInfo();
    }

    @Override
    public void showCompanySetup(CompanySetupVO companySetupVO) {

    }

    @Override
    public void onCompanySelected(String value, String num, String name) {
        Intent intent = new Intent();
        if ("explain".equals(openType)) {
            intent.setClass(this, CloudTrumpetActivity.class);
            intent.putExtra("num", num);
            intent.putExtra("name", name);
            startActivity(intent);
        } else {
            intent.setClass(this, ShopBindingActivity.class);
            intent.putExtra("num", num);
            // The value goes under an empty-string key, and ShopBindingActivity reads it back with
            // the same empty key, so the two must change together.
            intent.putExtra("", value);
            intent.putExtra("SHOPLIST_INFO", shopBean);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void showCompany(CompanyVO companyVO) {
        // A null result is ignored, which leaves the list without an adapter.
        if (companyVO != null) {
            CompanyAdapter adapter = new CompanyAdapter(this, companyVO.list);
            trumpetList.setAdapter(adapter);
            adapter.setOnCompanySelectListener(this);
        }
    }
}
