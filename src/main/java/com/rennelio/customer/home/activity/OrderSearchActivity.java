/*
 * Finds an order from a typed number or from a SearchEvent and opens it in OrderDetailH5Activity.
 * Typed numbers go through OrderPresenter.loadAndPrintOrder and event numbers through loadOrder.
 * The presenter answers through showOrder or showOrderDetail, and both open the same detail
 * screen. The title's right button opens the capture screen tagged with this class name. The
 * EventBus registration made in onCreate is removed in onDestroy.
 */
package com.rennelio.customer.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.home.bean.OrderInfo;
import com.rennelio.customer.home.presenter.OrderPresenter;
import com.rennelio.customer.home.toast.OrderView;
import com.rennelio.customer.mysetting.bean.SearchEvent;
import com.rennelio.customer_df.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运行H5订单模式下的左上角搜索图标
 */

public class OrderSearchActivity extends DlbBaseActivity implements View.OnClickListener, OrderView {
    String shopNum = "";
    String shopName = "";
    OrderPresenter searchPresenter;
    EditText orderNumInput;
    Button searchButton;
    // 通过EventBus接收订单查询事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdEvent(SearchEvent event) {//定义处理接收的方法
        // The event's machine number is passed to the presenter as the search key.
        searchPresenter.loadOrder(event.getMachNumber());
    }
    // 完成基础的几个初始化功能
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        EventBus.getDefault().register(this);
        // 获取门店号和门店名称
        shopNum = getIntent().getStringExtra("shop_num");
        shopName = getIntent().getStringExtra("shop_name");
        // 用于左上角门店信息的显示
        TextView rightView = setTitleAndReturnRight(String.format("%s", shopName == null ? "" : shopName));
        // 设置返回按钮的样式
        rightView.setBackgroundResource(R.drawable.scanimage_back);

        orderNumInput = (EditText) findViewById(R.id.edt_order_num);
        searchButton = (Button) findViewById(R.id.btn_search);
        // 对事件设置
        super.setOnClickListener(OrderSearchActivity.this, searchButton, rightView);
        searchPresenter = new OrderPresenter(this);

    }
    // 监听事件的触发
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_search:
                // 在EditText中得到订单号进行搜索
                String orderNum = orderNumInput.getText().toString();
                if (orderNum != null) {
                    // Removes all whitespace, including inside the number: " 12 34\n" becomes
                    // "1234". Input made only of spaces therefore counts as empty below.
                    Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                    Matcher m = p.matcher(orderNum);
                    orderNum = m.replaceAll("");
                }
                if (TextUtils.isEmpty(orderNum)) {
                    showToastInfo("请输入订单号！");
                } else {
                    searchPresenter.loadAndPrintOrder(orderNum);
                }
                break;
            case R.id.title_right:
                String cameraName = "OrderSearchActivity";
                // 调用Camera进行显示
                intent = new Intent(OrderSearchActivity.this, CaoturesActivity.class);
                intent.putExtra("open_type", cameraName);
                startActivity(intent);
                break;
        }
    }
    // 用于得到搜索到的订单信息
    @Override
    public void showOrder(OrderInfo orderInfo) {
        openOrderDetail(orderInfo);
    }
    // 显示搜索到的订单详细信息
    @Override
    public void showOrderDetail(OrderInfo orderInfo) {
        openOrderDetail(orderInfo);
    }
    // 打开订单详情的H5界面
    private void openOrderDetail(OrderInfo orderInfo) {
        // The detail screen gets the order number, the shop name and order type "qrcode",
        // whichever callback produced the order.
        Intent intent = new Intent(this, OrderDetailH5Activity.class);
        intent.putExtra("order_num", orderInfo.getNum());
        intent.putExtra("shop_name", shopName);
        intent.putExtra(DlbConstants.ORDER_TYPE,"qrcode");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
