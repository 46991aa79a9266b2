/*
 * Lets the user pick a province and then one of its cities from a single list, and returns both
 * names to the caller. The text of selectedText acts as the stage flag: empty means the list shows
 * provinces, and non-empty (the chosen province's name) means it shows that province's cities.
 * onCreate loads the provinces. Tapping a province stores its name and swaps the rows for its
 * cities through loadCities; tapping a city sets result 1001 and finishes. The back key steps from
 * the city stage back to the province stage instead of leaving the screen.
 */
package com.rennelio.customer.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import okhttp3.Request;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.mysetting.adapter.RegionAdapter;
import com.rennelio.customer.mysetting.api.BankSettleService;
import com.rennelio.customer.mysetting.bean.ProvinceInfo;
import com.rennelio.customer_df.R;

public class SelectRegionActivity extends DlbBaseActivity implements RegionAdapter.OnRegionSelectListener {
    private RecyclerView regionList;
    private RegionAdapter adapter;
    private TextView selectedText;

    /**
     * Set when a province is tapped and read only when a city is tapped, so the result still
     * carries the province after the list rows have become cities.
     */
    private String provinceName;    //选中的省份
    private BankSettleService presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_region);
        setTitleAndReturnRight("");
        presenter = new BankSettleService();

        initViews();
        // Progress is shown before the request, and each callback branch of loadProvinces hides it
        // again.
        showProgress("");
        loadProvinces();    //加载省份
    }

    private void initViews() {
        regionList = (RecyclerView) findViewById(R.id.RvRegion);
        selectedText = (TextView) findViewById(R.id.txt_data_select);

        regionList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RegionAdapter(this);
        regionList.setAdapter(adapter);
        adapter.setOnRegionSelectListener(this);
    }

    /**
     * 加载省下面的城市数据
     *
     * @param id id
     */
    private void loadCities(String id) {
        // On success the adapter's rows are replaced by the cities in provinceInfo.address. On
        // either failure path selectedText is cleared, so the next tap is treated as a province
        // again; this matches the list, which still holds provinces because replaceRegions was not
        // called.
        presenter.getCities(id, new ResponseCallback<ProvinceInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                hideProgress();
                selectedText.setText("");
                showToastInfo("");
            }

            @Override
            public void onResponse(Object response) {
                // The callback hands over an untyped Object, which is cast to the typed response
                // before isSuccess and getData are read.
                ApiResponse<ProvinceInfo> apiResponse = (ApiResponse<ProvinceInfo>) response;

                if (apiResponse.isSuccess()) {
                    hideProgress();
                    ProvinceInfo provinceInfo = apiResponse.getData();
                    adapter.replaceRegions(provinceInfo.address);    //更新地区列表
                } else {
                    hideProgress();
                    selectedText.setText("");
                    showToastInfo(apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 加载所有的省级数据
     */
    private void loadProvinces() {
        // Fills the adapter with the full province list; it runs at start-up and each time back
        // leaves the city stage. A failure only hides progress and shows a toast, leaving the
        // current rows in place.
        presenter.getProvinces(new ResponseCallback<ProvinceInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                hideProgress();
                showToastInfo("");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse<ProvinceInfo> apiResponse = (ApiResponse<ProvinceInfo>) response;

                if (apiResponse.isSuccess()) {
                    hideProgress();
                    ProvinceInfo provinceInfo = apiResponse.getData();
                    adapter.replaceRegions(provinceInfo.address);
                } else {
                    hideProgress();
                    showToastInfo(apiResponse.getMessage());
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the event and keeps the activity open; only when the flag is
            // already empty does back fall through to the default handling.
            if (!selectedText.getText().toString().equals("")) {    //如果主动按返回键且已经选好省，则重新加载省
                showProgress("");
                selectedText.setText("");
                loadProvinces();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRegionSelected(String regionName, String id) {
        // Example: with the text empty, a tap stores the row's name, starts the city request and
        // sets the text to that name, so the next tap on any row takes the else branch as a city.
        if (selectedText.getText().toString().equals("")) {
            /* 选省 */
            provinceName = regionName;
            showProgress("");
            loadCities(id);
            selectedText.setText(regionName);
        } else {
            /* 选市 */
            Intent intent = new Intent();
            intent.putExtra("province", provinceName);
            intent.putExtra("mCity", regionName);
            // The caller gets result code 1001 and the two names under the keys province and
            // mCity; leaving with back sets no result.
            setResult(1001, intent);
            finish();
        }
    }
}
