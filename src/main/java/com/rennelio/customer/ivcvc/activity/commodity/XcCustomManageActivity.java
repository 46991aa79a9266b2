/*
 * Shows a two-pane goods manager, with a ListView of series on the left and a RecyclerView of the
 * chosen series' goods on the right. ShopPresenter loads the series, and showCustomers rebuilds
 * the series adapter and restores the selection. ClassifyAdapter reports taps through
 * onCustomSelected, and GoodsAdapter reports them through onGoodsClick. selectedIndex and
 * selectedCustom hold the shared selection, which both the add button and goods taps pass on to
 * XcAddCustomerActivity. EventBus events of type three and seven trigger a reload, so the activity
 * registers in onCreate and unregisters in onDestroy.
 */
package com.rennelio.customer.ivcvc.activity.commodity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.home.bean.HomeClick;
import com.rennelio.customer.ivcvc.adapter.ClassifyAdapter;
import com.rennelio.customer.ivcvc.adapter.GoodsAdapter;
import com.rennelio.customer.ivcvc.bean.EventBusBean;
import com.rennelio.customer.ivcvc.bean.XcCustomVO;
import com.rennelio.customer.ivcvc.presenter.ShopPresenter;
import com.rennelio.customer.ivcvc.view.CustomerView;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XcCustomManageActivity extends DlbBaseActivity implements View.OnClickListener, ClassifyAdapter.ClassifyListener, GoodsAdapter.GoodsListener, CustomerView {

    private ListView classifyList;
    private RecyclerView childList;
    private ClassifyAdapter classifyAdapter;
    private LinearLayout manageLayout;
    private LinearLayout addLayout;
    private GoodsAdapter goodsAdapter;
    private List<XcCustomVO> customList;
    private ShopPresenter presenter;
    /**
     * Position of the last series tapped; it starts at 0 and is reused after every reload, so a
     * refresh keeps the same row selected while that row still exists.
     */
    private int selectedIndex;
    /**
     * Series whose goods are shown; it stays null until the first non-empty load and is null again
     * when a loaded list is empty, and the add button refuses to go on while it is null.
     */
    private XcCustomVO selectedCustom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xc_custom);
        // Registered here and unregistered in onDestroy, so the refresh subscribers below only
        // fire while this activity is alive.
        EventBus.getDefault().register(this);

        setTitleAndReturnRight("商品管理");
        initViews();
        setOnClickListener(this, manageLayout, addLayout);
        presenter = new ShopPresenter(this);
        // The loaded list comes back through showCustomers, which this class implements for
        // CustomerView.
        presenter.loadCustomers();
    }

    private void initViews() {
        classifyList = (ListView) findViewById(R.id.classify);
        childList = (RecyclerView) findViewById(R.id.classify_child);
        manageLayout = (LinearLayout) findViewById(R.id.ll_guanli);
        addLayout = (LinearLayout) findViewById(R.id.ll_addCuston);
        childList.setLayoutManager(new LinearLayoutManager(this));
        // The goods adapter exists before any data arrives, so showCustomers and onCustomSelected
        // can always call setGoods on it.
        goodsAdapter=new GoodsAdapter(this);
        childList.setAdapter(goodsAdapter);
        goodsAdapter.setListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_guanli:
                // HomeClick.mClick, keyed by a tag, gates the navigation; when it returns false
                // only a toast is shown and nothing is started.
                if(HomeClick.mClick("XLClick")) {
                    startActivity(new Intent(this, XcSetManageActivity.class));
                }else{
                    ToastUtils.showShortToast(DlbApplication.getApplication(), "正在请求网络...");
                }
                break;
            case R.id.ll_addCuston:
                if(HomeClick.mClick("SPClick")) {
                // Adding goods needs at least one series and a current selection; otherwise the
                // user is asked to add a series first.
                if (customList == null || customList.size() <= 0 ||selectedCustom==null) {
                    showToastInfo("请添加系列");
                    return;
                }
                Intent intent = new Intent(XcCustomManageActivity.this, XcAddCustomerActivity.class);
                // The whole series list is passed as a Serializable extra through a cast, so its
                // runtime list type must be serializable; action 1 here marks adding, while
                // onGoodsClick sends action 2.
                intent.putExtra("XcAddCustomerActivity", (Serializable) customList);
                intent.putExtra("XcCustomVO", selectedCustom);
                intent.putExtra("action",1);
                startActivity(intent);
                }else{
                    ToastUtils.showShortToast(DlbApplication.getApplication(), "正在请求网络...");
                }
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingCustomerSuccessRefresh(EventBusBean.three bean) {
        // Ignores events that arrive before the views and presenter have been set up.
        if (classifyList != null && presenter != null)
            presenter.loadCustomers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCustomerSuccessRefresh(EventBusBean.seven bean) {
        // A fresh ShopPresenter is created for this event instead of reusing the existing field.
        presenter = new ShopPresenter(this);
        presenter.loadCustomers();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showCustomers(List<XcCustomVO> customVOS) {
        // A null result is ignored, which leaves the previous list, adapters and selection
        // untouched.
        if(customVOS==null){
            return;
        }
        customList = customVOS;
        // The series adapter is rebuilt on every load, so its listener has to be attached again
        // each time.
        classifyAdapter = new ClassifyAdapter(this, customVOS);
        classifyList.setAdapter(classifyAdapter);
        classifyAdapter.setListener(this);
        // With an empty list the goods pane is cleared and selectedCustom is set to null.
        // If selectedIndex is 3 and the reloaded list has 2 items, the selection
        // falls back to index 0.
        if (customVOS.size() > 0) {
            // 选中位置超出列表时回到第一个
            if(selectedIndex>=customVOS.size()){
                selectedCustom = customVOS.get(0);
            }else{
                selectedCustom = customVOS.get(selectedIndex);
            }

            goodsAdapter.setGoods(selectedCustom.getGoodList());
        } else {
            selectedCustom = null;
            goodsAdapter.setGoods(new ArrayList<XcCustomVO.GoodList>());
        }
    }


    @Override
    public void onCustomSelected(int index, List<XcCustomVO.GoodList> goods, XcCustomVO xcCustomVO) {
        // Keeps selectedIndex in step with the tapped row, so the next reload in showCustomers can
        // restore it.
        goodsAdapter.setGoods(goods);
        selectedIndex = index;
        selectedCustom = xcCustomVO;
    }

    @Override
    public void onGoodsClick(XcCustomVO.GoodList good) {
        // Opens the editor in action 2 with the tapped goods ID; selectedCustom is the series
        // whose goods are on screen, because the goods pane only ever holds that series' goods.
        Intent intent = new Intent(XcCustomManageActivity.this, XcAddCustomerActivity.class);
        intent.putExtra("XcAddCustomerActivity", (Serializable) customList);
        intent.putExtra("XcCustomVO", selectedCustom);
        intent.putExtra("goodsID",good.getGoodsID());
        intent.putExtra("action",2);
        startActivity(intent);
    }
}
