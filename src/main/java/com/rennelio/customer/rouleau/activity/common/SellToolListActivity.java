/*
 * Lets the user pick one device of a shop, or all devices, and returns the choice to the caller.
 * The shop number comes from the intent, or else from the stored current shop; FitrateNumPresenter
 * loads that shop's devices and answers through showFitrate, which rebuilds the list with a blank
 * first entry. Confirming sends the selected device's number and serial back with result code 124.
 */
package com.rennelio.customer.rouleau.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.home.bean.FitrateNumVO;
import com.rennelio.customer.rouleau.adapter.FitrateNumAdapter;
import com.rennelio.customer.rouleau.presenter.FitrateNumPresenter;
import com.rennelio.customer.home.toast.FitrateView;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

public class SellToolListActivity extends DlbBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, FitrateView {
    /** 适配器*/
    private FitrateNumAdapter toolAdapter;
    private List<FitrateNumVO.FitrateNum> toolNums;
    private FitrateNumPresenter presenter;
    private String toolNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_tool_list);
        setTitleAndReturnRight("机具查询");
        // initViews must run first, because it creates the presenter and the list view that
        // loadAdapter and the load call use.
        initViews();
        loadAdapter();
        readToolNum();
        presenter.loadFitrateNum(toolNum);
    }

    private void readToolNum() {
        toolNum = getIntent().getStringExtra("SellToolListActivityKey");
        // Falls back to the current shop saved at login when the caller passed no number, and to
        // an empty string if that has none.
        if(toolNum==null)  toolNum =((ShopInfo)LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat")).getShopNum();
        if(toolNum == null) {
            toolNum = "";
        }
    }

    private void initViews() {
        toolNums = new ArrayList<FitrateNumVO.FitrateNum>();
        // A blank entry heads the list so that the first row can stand for all devices.
        toolNums.add(new FitrateNumVO.FitrateNum("", "", ""));
        // 获取视图对象
        presenter = new FitrateNumPresenter(this);
        listView = (ListView)findViewById(R.id.lv_group_tools);
        queryButton = (Button)findViewById(R.id.btn_group_query);
        queryButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    public void loadAdapter() {
        if(toolNums != null) {
            toolAdapter = new FitrateNumAdapter(this, toolNums);
            listView.setAdapter(toolAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        toolAdapter.setSelected(position);
        toolAdapter.notifyDataSetChanged();
    }

    private ListView listView;
    private Button queryButton;

    @Override
    public void onClick(View v) {
        // 获取当前选择的机具
        FitrateNumVO.FitrateNum toolName = toolAdapter.getSelected();
        Intent intent = new Intent();
        intent.putExtra("SellToolAdapterNum", toolName.getVirtualMachineNum());
        intent.putExtra("SellToolAdapterName", "" + toolName.getSerialNum());
        // An empty serial, as on the blank first entry, is shown as 全部 instead.
        if("".equals("" + toolName.getSerialNum())) {
            intent.putExtra("SellToolAdapterName", "全部");
        }
        setResult(124, intent);
        finish();
    }

    @Override
    public void showFitrate(FitrateNumVO vo) {
        // The list is rebuilt rather than appended to, so the blank entry stays first and appears
        // only once.
        toolNums = new ArrayList<FitrateNumVO.FitrateNum>();
        toolNums.add(new FitrateNumVO.FitrateNum("", "", ""));
        toolNums.addAll(vo.bindList);
        loadAdapter();
    }
}
