/*
 * Lists the merchant's share coupons page by page and checks a server-side limit before letting
 * the user create a new one. onCreate registers with EventBus, resolves the shop number from login
 * storage, wires the swipe refresh, the load-more list and the header button, then creates
 * CouponActivityPresenter2, which answers through showCouponList. The refresh paths (onResume,
 * onNewIntent and the swipe) reset pageIndex to "1" and reload, while onLoadMore advances it by
 * one. The create entries call getShareExceedCount and then either show a limit dialog or open the
 * first creation step. State changes made on the manage screen arrive through
 * onCouponStateUpdateEvent and patch adapter rows in place.
 */
package com.rennelio.customer.rouleau.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.Request;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.rouleau.adapter.CouponAdapter;
import com.rennelio.customer.rouleau.api.VoucherApi;
import com.rennelio.customer.rouleau.domain.DlbShareCoupon;
import com.rennelio.customer.rouleau.domain.ExceedCountVO;
import com.rennelio.customer.rouleau.event.CouponStateUpdateEvent;
import com.rennelio.customer.rouleau.presenter.CouponActivityPresenter2;
import com.rennelio.customer.rouleau.view.CouponListView2;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareCouponListActivity extends DlbBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CouponAdapter.CouponAdapterListener, CouponListView2, XRecyclerView.LoadingListener {
    SwipeRefreshLayout refreshLayout;
    XRecyclerView recyclerView;
    CouponAdapter adapter;

    TextView titleBack;
    TextView titleName;
    ImageView titleRightImage;

    CouponActivityPresenter2 presenter;

    boolean fromDialog;

    /**
     * Decides where shopNum comes from in initData: non-admin users use the stored current shop,
     * admins use the owner number.
     */
    boolean notAdmin;
    String shopNum;

    View emptyView;
    RelativeLayout headLayout;

    /**
     * Kept as a string because the presenter takes the page as a string, so onLoadMore parses it,
     * increments it and writes it back.
     */
    String pageIndex = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. This activity stays registered while the manage
        // screen is on top, so the non-sticky subscriber below gets that screen's posts as they
        // happen.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_share_coupon_list);


        // Must run before the first request, because shopNum is set here and passed to every
        // presenter call.
        initData();

        initTitle();

        TextView viewById = (TextView) findViewById(R.id.all_coupon_list);
        viewById.setText("创建券");
        headLayout = (RelativeLayout) findViewById(R.id.btn_head);
        headLayout.setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_coupon_create);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.normal_red));
        refreshLayout.setOnRefreshListener(this);

        emptyView = findViewById(R.id.card_add_layout);
        // Hidden until showCouponList knows whether the first page is empty.
        emptyView.setVisibility(View.GONE);
        TextView textView = (TextView) findViewById(R.id.create_card_hint);
        textView.setText("您还没发放分享券，赶紧创建一个吧！");


        recyclerView = (XRecyclerView) findViewById(R.id.card_list);
        recyclerView.setVisibility(View.VISIBLE);
        // Pull-to-refresh belongs to the surrounding SwipeRefreshLayout, so only the load-more
        // gesture is left on the list itself.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        List<DlbShareCoupon.ActivityList> list = new ArrayList<>();

        // Starts empty and is filled by showCouponList. The "SHARE" type is passed again on every
        // setData and addData call.
        adapter = new CouponAdapter<DlbShareCoupon.ActivityList>(list, "SHARE");
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        // No request is made here. onResume always follows onCreate and loads page 1, so the
        // presenter must already exist by then.
        presenter = new CouponActivityPresenter2(this);
    }

    private void initTitle() {
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBack.setOnClickListener(this);
        TextView view = (TextView) findViewById(R.id.title_right);
        titleRightImage = (ImageView) findViewById(R.id.title_right_img);
        view.setOnClickListener(this);
        titleRightImage.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("分享券");
    }

    private void initData() {
        UserInfo user = LoginStorage.getCurrentUser(this);
        ShopInfo shopInfo = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
        notAdmin = !user.isAdmin();

        if (notAdmin) {
            shopNum = shopInfo.getShopNum();
        } else {
            shopNum = DlbApplication.getApplication().getOwnerNum();
        }

        // Read from the "isDialog" extra, which defaults to false when the extra is absent.
        fromDialog = getIntent().getBooleanExtra("isDialog", false);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for the running activity restarts paging from the first page.
        pageIndex = "1";
        presenter.requestCouponList(shopNum, pageIndex);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.title_right:
            case R.id.btn_head:
            case R.id.title_right_img:
                // All three create entries go through the limit check instead of opening the form
                // directly.
                checkExceedCount();
                break;

        }
    }

    private void openStepOne() {
        Intent intent = new Intent();
        intent.setClass(ShareCouponListActivity.this, ShareVoucherStepOneActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once instead of when the response arrives. The reload then
        // restarts from page 1.
        refreshLayout.setRefreshing(false);
        pageIndex = "1";
        presenter.requestCouponList(shopNum, pageIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        pageIndex = "1";
        presenter.requestCouponList(shopNum, pageIndex);
    }

    @Override
    public void onLoadMore() {
        // The footer is reset before the request is made. For example, with pageIndex "2" the next
        // request asks for "3" and pageIndex becomes "3" at once.
        recyclerView.loadMoreComplete();
        if (adapter != null) {
            int page = Integer.parseInt(pageIndex);
            page++;
            pageIndex = page + "";
            presenter.requestCouponList(shopNum, page + "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponStateUpdateEvent(CouponStateUpdateEvent event) {
        // Updates the row whose coupon number matches, using the status and type carried by the
        // event.
        adapter.updateCouponState(event.getCouponNum(), event.getStatus(), event.getType());
    }


    @Override
    public void onCouponClick(Object t, String couponType) {
        Intent intent = new Intent(this, ShareCouponManageActivity.class);
        // The adapter was built over ActivityList items, so the clicked object is cast back to
        // that type to read the extras.
        DlbShareCoupon.ActivityList vo = (DlbShareCoupon.ActivityList) t;
        intent.putExtra("coupon_num", vo.getActivityNum());
        intent.putExtra("coupon_state", vo.getStatus());
        intent.putExtra("coupon_name", vo.getName());
        startActivity(intent);
    }

    /**
     * 显示超出数量的弹框
     */
    private void showExceedDialog(int exceedCount) {
        hideProgress();
        // For example, an exceedCount of 3 gives "您有3个进行中的哆券，暂不能创建新的哆券".
        String msg = String.format("您有%s个进行中的哆券，暂不能创建新的哆券", String.valueOf(exceedCount));
        TwoButtonDialog.create(getSupportFragmentManager(), "系统提示",
                msg, "取消", "确认", false);
    }

    private void checkExceedCount() {
        VoucherApi voucherApi = new VoucherApi();
        // The limit is checked against the owner number whatever the user's role, unlike the list,
        // which uses shopNum.
        String owner = DlbApplication.getApplication().getOwnerNum();
        // The progress indicator shown here is hidden on every path: on error, on a failed
        // response, when under the limit, and inside showExceedDialog.
        showProgress("");
        voucherApi.getShareExceedCount(owner, new ResponseCallback<ExceedCountVO>() {
            @Override
            public void onError(Request call, Exception e) {
                hideProgress();
                showToastInfo(e.toString());
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse rps = (ApiResponse) response;
                if (rps.isSuccess()) {
                    ExceedCountVO vo = (ExceedCountVO) rps.getData();
                    if (vo.overLimited()) { // 超过限制的个数了
                        showExceedDialog(vo.getExceedcount());
                    } else {
                        hideProgress();
                        openStepOne();
                    }
                } else {
                    hideProgress();
                    showToastInfo(rps.getMsg());
                }
            }
        });
    }

    @Override
    public void showCouponList(List<DlbShareCoupon.ActivityList> list, boolean isMore) {
        // A load-more page is appended. Any other result replaces the list and decides between the
        // empty view and the list.
        if (isMore) {
            adapter.addData(list, "SHARE");
        } else {
            // A null list and an empty list both show the empty view. The header layout is hidden
            // in all three branches.
            if (list == null) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                headLayout.setVisibility(View.GONE);
            } else if (list.size() != 0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                headLayout.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                headLayout.setVisibility(View.GONE);
            }
            // Called with the list as received, including null.
            adapter.setData(list, "SHARE");
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
