/*
 * Lets the user pick dishes of a completed order and give a reason, then posts a refund through
 * OrderApi. The order, its id and its code come from the starting Intent. Each dish's isOpenCard
 * flag marks it for refund. On success the screen posts an EventBus event and closes; on failure
 * it stays open with a toast.
 */
package com.rennelio.customer.ivcvc.activity.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.ivcvc.adapter.RefundGoodsAdapter;
import com.rennelio.customer.ivcvc.bean.CompletedOrderMainListVO;
import com.rennelio.customer.ivcvc.bean.EventBusBean;
import com.rennelio.customer.ivcvc.request.OrderApi;
import com.rennelio.customer.utils.AppSessionUtils;
import com.rennelio.customer_df.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 点餐订单退款：选择要退的菜品，填写原因，提交后通知订单列表刷新
 */
public class IvcvcOrderRefundActivity extends DlbBaseActivity implements View.OnClickListener {

    private CompletedOrderMainListVO.List order;
    private String makeOrderId;
    private RefundGoodsAdapter adapter;
    private EditText reasonInput;
    private TextView allText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivcvc_order_refund);
        setTitleAndReturnRight("退款");
        // The order may be missing from the Intent; the list below then starts empty.
        order = (CompletedOrderMainListVO.List) getIntent().getSerializableExtra("CompletedOrderMainListVO");
        // This id, not the order object, identifies the order in the refund request.
        makeOrderId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.refund_order_code)).setText("订单号：" + getIntent().getStringExtra("code"));
        reasonInput = (EditText) findViewById(R.id.refund_reason);
        allText = (TextView) findViewById(R.id.refund_all);
        RecyclerView goodsList = (RecyclerView) findViewById(R.id.refund_goods);
        goodsList.setLayoutManager(new LinearLayoutManager(this));
        // With no order or no goods, the adapter gets an empty list instead of null.
        adapter = new RefundGoodsAdapter(this, order == null || order.getGoods() == null
                ? new ArrayList<CompletedOrderMainListVO.List.Goods>() : order.getGoods());
        goodsList.setAdapter(adapter);
        allText.setOnClickListener(this);
        ((Button) findViewById(R.id.refund_submit)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refund_all:
                // Flips the all-selected state held by the adapter.
                adapter.setAllOpenCard(!adapter.isAllOpenCard());
                break;
            case R.id.refund_submit:
                List<String> goods = new ArrayList<>();
                for (CompletedOrderMainListVO.List.Goods g : adapter.getGoods()) {
                    // Only dishes whose isOpenCard flag is set are sent, by their order-goods id.
                    if (g.isOpenCard()) goods.add(g.getMakeOrdersGoodsID());
                }
                // If nothing is selected, this stops with a toast and sends no request.
                if (goods.isEmpty()) {
                    showToastInfo("请选择退款菜品");
                    return;
                }
                submitRefund(goods);
                break;
        }
    }

    private void submitRefund(List<String> goods) {
        showProgress("");
        // The reason is sent as typed and may be empty; the shop number comes from the current
        // session.
        new OrderApi().refund(AppSessionUtils.getCurrentShopNumber(), makeOrderId, reasonInput.getText().toString(), goods,
                new ResponseCallback<Object>() {
                    @Override
                    public void onError(Request call, Exception e) {
                        // No onAfter is overridden here, so each outcome hides the progress
                        // itself.
                        hideProgress();
                        showToastInfo("网络连接失败");
                    }

                    @Override
                    public void onResponse(Object response) {
                        hideProgress();
                        ApiResponse<Object> result = (ApiResponse<Object>) response;
                        if (result.isSuccess()) {
                            showToastInfo("退款成功");
                            // Posted before finish(), so listeners hear of the refund even though
                            // this screen is gone.
                            EventBus.getDefault().post(new EventBusBean.six());
                            finish();
                        } else {
                            // A server refusal keeps the screen open with the errorMsg so the user
                            // can retry.
                            showToastInfo(result.getMessage());
                        }
                    }
                });
    }
}
