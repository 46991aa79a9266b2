/*
 * Shows the store's refund records. On creation it binds an empty RefundOrderAdapter to the list
 * view, then requests the first page of type-3 orders through OrderApi and hands the returned list
 * to the adapter. A network failure or an unsuccessful response only shows a toast and leaves the
 * list as it was.
 */
package com.rennelio.customer.ivcvc.activity.order;

import android.os.Bundle;
import android.widget.ListView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.ivcvc.adapter.RefundOrderAdapter;
import com.rennelio.customer.ivcvc.bean.CompletedOrderMainListVO;
import com.rennelio.customer.ivcvc.request.OrderApi;
import com.rennelio.customer.utils.AppSessionUtils;
import com.rennelio.customer.utils.InstallationId;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 退款记录：订单列表的退款类型（orderType 3）
 */
public class IvcvcOrderRefundListActivity extends DlbBaseActivity {

    /**
     * Assigned in onCreate before loadRefunds runs, so the response callback can reach it.
     */
    private RefundOrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivcvc_order_refund_list);
        setTitleAndReturnRight("退款记录");
        // The adapter starts with an empty list so the screen can be shown before the request
        // returns; setOrders replaces the rows later.
        adapter = new RefundOrderAdapter(this, new ArrayList<CompletedOrderMainListVO.List>());
        ((ListView) findViewById(R.id.refund_list)).setAdapter(adapter);
        loadRefunds();
    }

    private void loadRefunds() {
        // This one timestamp string is both sent in the map and used in the signature, so the two
        // always match.
        String timestamp = System.currentTimeMillis() + "";
        String macAddress = InstallationId.getInstallationId(DlbApplication.getApplication());
        Map<String, Object> m = new HashMap<>();
        m.put("customerNum", AppSessionUtils.getCurrentCustomerNum());
        m.put("storesID", AppSessionUtils.getStoresId(this));
        // Only order type 3 and page 1 are requested; no further pages are loaded here.
        m.put("orderType", 3);
        m.put("page", 1);
        m.put("uid", AppSessionUtils.getLoginIdentity());
        m.put("version", DlbConstants.IVCVC_VERSION_VALUE);
        m.put("timestamp", timestamp);
        m.put("machineCode", macAddress);
        // The signature is built from the same machine code, version and timestamp that are sent
        // in the map, plus a fixed salt; changing any of those fields means changing this call
        // too.
        m.put("sign", AppSessionUtils.buildSignature(macAddress, DlbConstants.IVCVC_VERSION_VALUE, timestamp, "YOUR_SIGN_SALT"));
        new OrderApi().orderList(m, new ResponseCallback<CompletedOrderMainListVO>() {
            @Override
            public void onError(Request call, Exception e) {
                showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                // The callback delivers an untyped object, which is cast to the response wrapper
                // for this request.
                ApiResponse<CompletedOrderMainListVO> result = (ApiResponse<CompletedOrderMainListVO>) response;
                // A successful response with null data falls through to the toast showing the
                // response message.
                if (result.isSuccess() && result.getData() != null) {
                    adapter.setOrders(result.getData().getList());
                } else {
                    showToastInfo(result.getMessage());
                }
            }
        });
    }
}
