/*
 * Home screen for a store. It shows the shop name, today's date, the day's money, goods and order
 * figures, and tiles that open the order, goods, settings, printer, discount and data screens.
 * onCreate reads the user from storage, binds the views, then shows the saved shop name with the
 * shop switcher disabled and asks the presenter for the shop list. showShops makes the first shop
 * current, saves its id under "storesid", re-enables the switcher and requests the figures, which
 * arrive in showHomeData. A shop picked in the list screen comes back through onActivityResult,
 * which changes storeId but leaves the figures as they are until a pull to refresh.
 */
package com.rennelio.customer.ivcvc.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.domain.LoginInfoVO;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.ivcvc.activity.commodity.XcCustomManageActivity;
import com.rennelio.customer.ivcvc.activity.data.DataWebActivity;
import com.rennelio.customer.ivcvc.activity.discount.IvcvcDiscountActivity;
import com.rennelio.customer.ivcvc.activity.order.IvcvcOrderMainActivity;
import com.rennelio.customer.ivcvc.activity.ordering.IvcvcOrderActivity;
import com.rennelio.customer.ivcvc.activity.print.IvcvcPrintActivity;
import com.rennelio.customer.ivcvc.activity.set.IvcvcSetActivity;
import com.rennelio.customer.ivcvc.activity.shop.IvcvcShopListActivity;
import com.rennelio.customer.ivcvc.bean.HomeDataNewVO;
import com.rennelio.customer.ivcvc.bean.PrintTypeVO;
import com.rennelio.customer.ivcvc.bean.ShopVO;
import com.rennelio.customer.ivcvc.presenter.HomePresenter;
import com.rennelio.customer.ivcvc.view.HomeView;
import com.rennelio.customer.utils.DateUtils2;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IvcvcHomeActivity extends DlbBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HomeView {

    private SwipeRefreshLayout refreshLayout;

    private TextView todayMoney, todayDate, goodsSales, orderNumber;

    private TextView titleName;
    private ImageView titleIcon;

    private View orderInfo;
    /**
     * Taken from the "open" extra, which IvcvcStartActivity sets to true, and passed to the
     * presenter with the shop request.
     */
    private boolean openFromStart;


    private String userName;
    private String loginId;
    /**
     * Filled by showShops and handed to the shop list screen when the title is tapped.
     */
    private List<ShopVO> shops;
    /**
     * Null until showShops or onActivityResult sets it. While it is null, a refresh loads nothing.
     */
    private String storeId;

    private HomePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivcvc_home);
        setTitleAndReturnRight("");

        initData();
        initViews();
        loadShopHome();
    }

    private void initData() {
        presenter = new HomePresenter(this);

        openFromStart = getIntent().getBooleanExtra("open", false);

        UserInfo info = LoginStorage.getCurrentUser(DlbApplication.getApplication());
        LoginInfoVO loginInfo = (LoginInfoVO) LoginStorage.loadObject(this, "login_current_user_name.dat");
        // The customer's full name from the stored login is preferred. The plain user name is used
        // only when any link in that chain is null.
        if (loginInfo != null && loginInfo.getCustomerInfo() != null && loginInfo.getCustomerInfo().getFullName() != null) {
            userName = loginInfo.getCustomerInfo().getFullName();
        } else {
            userName = info.getName();
        }
        // String.replace removes every "admin" occurrence, so "admin1001" becomes "1001".
        loginId = info.getLoginId().replace("admin", "");
    }

    private void loadShopHome() {
        ShopInfo shopInfo = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
        titleName.setText(shopInfo.getShopName());
        todayDate.setText(DateUtils2.formatDate(System.currentTimeMillis()) + "  " + DateUtils2.formatDayLabel(System.currentTimeMillis()));
        // Tapping is blocked while the shop list is loading. showShops turns both views back on.
        titleName.setEnabled(false);
        titleIcon.setEnabled(false);

        List shopInfoList = (List) LoginStorage.loadObject(getApplicationContext(), "login_userShop.dat");
        presenter.loadShops(openFromStart, userName, loginId, shopInfoList);
    }

    private void initViews() {
        titleName = (TextView) findViewById(R.id.ttile_name);
        titleIcon = (ImageView) findViewById(R.id.title_icon);
        todayMoney = (TextView) findViewById(R.id.today_all_money);
        todayDate = (TextView) findViewById(R.id.today_date);
        goodsSales = (TextView) findViewById(R.id.commodity_sales);
        orderNumber = (TextView) findViewById(R.id.order_number);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.head);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.normal_red));
        refreshLayout.setOnRefreshListener(this);
        orderInfo = findViewById(R.id.order_info);

        // 店员不能切换门店
        if(!"CLERK".equals(LoginStorage.getCurrentUser(this).getRole())){
            // showShops still re-enables these views for clerks, but with no listener attached,
            // tapping them does nothing.
            setOnClickListener(this, titleName, titleIcon);
        }
        setOnClickListener(this, orderInfo);
        setOnClickListener(this, findViewById(R.id.ivcvc_order), findViewById(R.id.ivcvc_goods), findViewById(R.id.ivcvc_set),
                findViewById(R.id.ivcvc_print), findViewById(R.id.ivcvc_discount), findViewById(R.id.ivcvc_data));
    }


    @Override
    public void onRefresh() {
        // The spinner is cleared at once rather than when the data arrives, so it only flashes for
        // the pull gesture.
        if (storeId != null) presenter.loadHomeData(storeId);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_icon:
            case R.id.ttile_name:
                Intent intent = new Intent(this, IvcvcShopListActivity.class);
                intent.putExtra("SHOP_LIST", (Serializable) shops);
                // onActivityResult does not check this request code. Any result that carries data
                // is treated as a shop pick.
                startActivityForResult(intent, 112);
                break;

            case R.id.order_info:
                startActivity(new Intent(this, IvcvcOrderMainActivity.class));
                break;
            case R.id.ivcvc_order:
                startActivity(new Intent(this, IvcvcOrderActivity.class));
                break;
            case R.id.ivcvc_goods:
                startActivity(new Intent(this, XcCustomManageActivity.class));
                break;
            case R.id.ivcvc_set:
                startActivity(new Intent(this, IvcvcSetActivity.class));
                break;
            case R.id.ivcvc_print:
                // 可选的打印机型号（number 为后台的型号编号）
                startActivity(new Intent(this, IvcvcPrintActivity.class).putExtra("print_type", (Serializable) new Gson().fromJson(
                        "[{\"number\":1,\"name\":\"易联云\"},{\"number\":2,\"name\":\"飞鹅\"}]", new TypeToken<ArrayList<PrintTypeVO>>() {}.getType())));
                break;
            case R.id.ivcvc_discount:
                startActivity(new Intent(this, IvcvcDiscountActivity.class));
                break;
            case R.id.ivcvc_data:
                startActivity(new Intent(this, DataWebActivity.class));
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result intent counts, whatever the result code. It must carry a ShopVO
        // under "SHOP_DATA".
        if (data != null) {
            ShopVO shop = (ShopVO) data.getSerializableExtra("SHOP_DATA");
            titleName.setText(shop.getStoresName());
            storeId = shop.getStoresID();
            // The same "storesid" pref that showShops writes, so it always holds the last chosen
            // shop.
            PrefsUtils.putStringPref(this, "storesid", storeId + "");
        }
    }

    @Override
    public void showShops(List<ShopVO> data) {
        shops = data;
        titleName.setEnabled(true);
        titleIcon.setEnabled(true);
        // The list must hold at least one shop, because the first entry becomes the current store.
        titleName.setText(data.get(0).getStoresName());
        storeId = data.get(0).getStoresID();
        PrefsUtils.putStringPref(this, "storesid", storeId + "");
        if (storeId != null) {
            presenter.loadHomeData(storeId);
        }
    }

    @Override
    public void showHomeData(HomeDataNewVO data) {
        todayMoney.setText(data.getPrice());
        // The goods count is turned into text by concatenation. Price and order count are set as
        // they come.
        goodsSales.setText(data.getGoodnum() + "");
        orderNumber.setText(data.getOrdernum());
    }

    @Override
    public void showMessage(String message) {
        // Confirming closes the home screen, and cancelling leaves it open. The listener is
        // attached after create returns.
        TwoButtonDialog dialog = TwoButtonDialog.create(getSupportFragmentManager(), "提示", message, "取消", "知道了", true);
        dialog.setListener(new TwoButtonDialog.TwoButtonListener() {
            @Override
            public void mAffirmClick() {
                IvcvcHomeActivity.this.finish();
            }

            @Override
            public void mCancleClick() {

            }
        });
    }
}
