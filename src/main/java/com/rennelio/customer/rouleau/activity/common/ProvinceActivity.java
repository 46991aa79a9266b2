/*
 * Lists the cities for the ID passed in as "City_Name_ID" and returns the chosen one to the
 * calling screen. ShopPresenter.loadCities reports through showCities, which builds the
 * RecyclerView adapter. A city tap puts the city's name and ID, plus the ID this screen was opened
 * with, into a result with code 1000 and finishes. showProvinces and showValidShops do nothing
 * here.
 */
package com.rennelio.customer.rouleau.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.rouleau.adapter.CityListAdapter2;
import com.rennelio.customer.rouleau.domain.CardCityInfo;
import com.rennelio.customer.rouleau.domain.ProviceInfo;
import com.rennelio.customer.rouleau.domain.ValidVO;
import com.rennelio.customer.rouleau.presenter.ShopPresenter;
import com.rennelio.customer.rouleau.view.CardCityView;
import com.rennelio.customer_df.R;

import java.util.List;

/**
 * 城市界面
 */
public class ProvinceActivity extends DlbBaseActivity implements CardCityView{
    private RecyclerView cityRecycler;
    private ShopPresenter presenter;
    private String cityNameId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provinve);
        setTitleAndReturnRight("");
        // This ID is used for the query and is also echoed back in the result under the same key.
        cityNameId = getIntent().getStringExtra("City_Name_ID");
        presenter=new ShopPresenter(this);
        presenter.loadCities(cityNameId);
        cityRecycler=(RecyclerView)findViewById(R.id.rc_city);

    }

    @Override
    public void showProvinces(List<CardCityInfo.ProvinceListBean> list) {
        // 此处用不到，先不实现，保留
    }

    @Override
    public void showCities(List<ProviceInfo.CityListBean> list) {
        cityRecycler.setLayoutManager(new LinearLayoutManager(this));
        CityListAdapter2 adapter=new CityListAdapter2(this,list);
        cityRecycler.setAdapter(adapter);

        //设置城市点击事件
        adapter.setOnCityClickListener(new CityListAdapter2.OnCityClickListener() {
            @Override
            public void onCityClick(String cityName, String cityNameId) {
                Intent intent = new Intent();
                intent.putExtra("name",cityName);//城市名称
                // The tapped city's ID goes under the key "Province_Name_Id", and the ID this
                // screen was opened with goes back under "City_Name_ID"; callers read these exact
                // keys.
                intent.putExtra("Province_Name_Id",cityNameId);//城市ID
                intent.putExtra("City_Name_ID",ProvinceActivity.this.cityNameId);
                // The result code is 1000, not RESULT_OK, so the caller has to test for 1000.
                setResult(1000, intent);  //回传数据
                finish();
            }
        });
    }

    @Override
    public void showValidShops(ValidVO validVO, List<ShopInfo> list) {

    }
}
