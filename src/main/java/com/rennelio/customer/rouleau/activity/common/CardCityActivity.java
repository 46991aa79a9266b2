/*
 * Lets the user pick a province, then a city, and returns both as one label to whoever started
 * this screen. ShopPresenter loads the province list and delivers it to showProvinces, which fills
 * the RecyclerView. A tap opens ProvinceActivity for the chosen province, and its result comes
 * back through onActivityResult, which combines it with the province name remembered at tap time.
 */
package com.rennelio.customer.rouleau.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.rouleau.adapter.CityListAdapter;
import com.rennelio.customer.rouleau.domain.CardCityInfo;
import com.rennelio.customer.rouleau.domain.ProviceInfo;
import com.rennelio.customer.rouleau.domain.ValidVO;
import com.rennelio.customer.rouleau.presenter.ShopPresenter;
import com.rennelio.customer.rouleau.view.CardCityView;
import com.rennelio.customer_df.R;

import java.util.List;

public class CardCityActivity extends DlbBaseActivity implements CardCityView {

    private RecyclerView cityList;
    private ShopPresenter presenter;
    /**
     * Set when a province row is tapped and read when the city result returns, so it names the
     * province the user last tapped.
     */
    private String provinceName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        setTitleAndReturnRight("所属城市");
        presenter = new ShopPresenter(this);
        presenter.loadProvinces();

        cityList = (RecyclerView) findViewById(R.id.rc_city);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null){
            data.putExtra("Card_City_name",provinceName+" "+data.getStringExtra("name"));
            setResult(1000,data);
            // Finishes right after setting the result, so this screen closes as soon as a city
            // comes back.
            finish();
        }

    }

    @Override
    public void showProvinces(List<CardCityInfo.ProvinceListBean> provinceListBeen) {

        // The layout manager and adapter are set on each delivery, so a later province list
        // replaces the earlier one.
        cityList.setLayoutManager(new LinearLayoutManager(this));
        CityListAdapter flowAdapter = new CityListAdapter(this, provinceListBeen);
        cityList.setAdapter(flowAdapter);
        flowAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name,String ID) {
                Intent intent0 = new Intent(CardCityActivity.this, ProvinceActivity.class);
                // Stored before launching so onActivityResult can prefix the returned city name
                // with it.
                provinceName = name;
                intent0.putExtra("City_Name_ID",ID);
                startActivityForResult(intent0,100);
            }
        });
    }

    @Override
    public void showCities(List<ProviceInfo.CityListBean> cityListBeen) {

    }

    @Override
    public void showValidShops(ValidVO vo, List<ShopInfo> shops) {

    }
}
