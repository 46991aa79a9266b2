/*
 * Pages through a merchant's or a shop's instant-discount coupons, with CouponActivityPresenter2
 * loading each page and calling back into showCouponList. Refresh, resume and a new Intent all
 * restart at page 1, while scrolling to the bottom asks for the next page and appends it. EventBus
 * delivers coupon state changes that are patched into the adapter in place; registration happens
 * in onCreate and ends in onDestroy. Each create entry point first asks VoucherApi whether the
 * owner already has too many running coupons, and opens the first creation step only when that
 * count is not over the limit.
 */
package com.rennelio.customer.rouleau.activity.reduce;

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
import com.rennelio.customer.rouleau.domain.DlbReduceCoupon;
import com.rennelio.customer.rouleau.domain.ExceedCountVO;
import com.rennelio.customer.rouleau.event.CouponStateUpdateEvent;
import com.rennelio.customer.rouleau.presenter.CouponActivityPresenter2;
import com.rennelio.customer.rouleau.view.CouponView;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 立减券列表
 */
public class ReduceCouponListActivity extends DlbBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        CouponAdapter.CouponAdapterListener, CouponView, XRecyclerView.LoadingListener {

    CouponActivityPresenter2 presenter;
    CouponAdapter couponAdapter;    //卡券列表适配器
    RelativeLayout headLayout;

    View cardAddLayout;     //空页面布局
    SwipeRefreshLayout refreshLayout;
    XRecyclerView couponList;
    /**
     * Set once in initUserShop and sent with every page request.
     */
    String shopNum;             //门店编号或商户编号
    boolean isNotAdmin;         //判断门店用户版/商户管理版（若为true则为门店用户，若为false则为管理用户）
    boolean isDialog;           //是否从对话框进入
    TextView backText;
    TextView titleText;
    ImageView rightImage;
    /**
     * Kept as a string page number; it is reset to "1" on every full reload and increased by
     * load-more.
     */
    String pageIndex = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this screen for its whole
        // lifetime.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_reduce_coupon_list);
        // Must run before any list request, because it sets shopNum.
        initUserShop();
        initTitleBar();

        TextView cardText = (TextView) findViewById(R.id.all_coupon_list);
        cardText.setText("创建券");
        headLayout = (RelativeLayout) findViewById(R.id.btn_head);
        headLayout.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_coupon_create);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.normal_red));
        refreshLayout.setOnRefreshListener(this);

        cardAddLayout = findViewById(R.id.card_add_layout);
        cardAddLayout.setVisibility(View.GONE);
        TextView emptyHint = (TextView) findViewById(R.id.create_card_hint);
        emptyHint.setText("您还没发放立减券，赶紧创建一个吧！");

        couponList = (XRecyclerView) findViewById(R.id.card_list);
        couponList.setVisibility(View.VISIBLE);
        // Only the SwipeRefreshLayout does pull-to-refresh; the RecyclerView only handles loading
        // more.
        couponList.setPullRefreshEnabled(false);
        couponList.setLoadingMoreEnabled(true);
        couponList.setLoadingListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        couponList.setLayoutManager(mLayoutManager);
        List<DlbReduceCoupon.ActivityList> coupons = new ArrayList<>();
        couponAdapter = new CouponAdapter<>(coupons, "REDUCE");
        couponAdapter.setListener(this);
        couponList.setAdapter(couponAdapter);

        // Created last in onCreate. The first load happens in onResume, which runs after onCreate,
        // so the presenter exists by then.
        presenter = new CouponActivityPresenter2(this);
    }

    private void initTitleBar() {
        backText = (TextView) findViewById(R.id.title_back);
        backText.setOnClickListener(this);
        TextView rightText = (TextView) findViewById(R.id.title_right);
        rightImage = (ImageView) findViewById(R.id.title_right_img);
        rightText.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_name);
        titleText.setText("立减券");
    }

    /**
     * 初始化判断用户信息及所属门店信息
     */
    private void initUserShop() {
        UserInfo userInfo = LoginStorage.getCurrentUser(this);
        ShopInfo shopInfo = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
        // Non-admin users see their current stored shop's coupons. Admins see coupons for the
        // owner number from the application.
        isNotAdmin = !userInfo.isAdmin();
        if (isNotAdmin) {
            shopNum = shopInfo.getShopNum();
        } else {
            shopNum = DlbApplication.getApplication().getOwnerNum();
        }
        isDialog = getIntent().getBooleanExtra("isDialog", false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reopening this screen through a new Intent reloads from the first page.
        pageIndex = "1";
        presenter.reduceCoupon(shopNum, pageIndex);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                this.finish();
                break;

            case R.id.title_right:
            // All three create entry points go through the over-limit check rather than opening
            // creation directly.
            case R.id.btn_head:
            case R.id.title_right_img:
                checkExceedAndCreate();
                break;

            default:
                break;
        }
    }

    /**
     * 进入创建哆券页面
     */
    private void openCreateCoupon() {
        Intent intent = new Intent();
        intent.setClass(ReduceCouponListActivity.this, ReduceVoucherStepOneActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // The refresh spinner stops at once rather than waiting for the reload to finish.
        refreshLayout.setRefreshing(false);
        pageIndex = "1";
        presenter.reduceCoupon(shopNum, pageIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so coupons created or changed elsewhere show up
        // from page 1.
        pageIndex = "1";
        presenter.reduceCoupon(shopNum, pageIndex);
    }

    @Override
    public void onLoadMore() {
        // The loading footer is cleared before the request is sent. If pageIndex is "1", page 2 is
        // requested and pageIndex becomes "2" before any result comes back.
        couponList.loadMoreComplete();
        if (couponAdapter != null) {
            int page = Integer.parseInt(pageIndex);
            page++;
            pageIndex = page + "";
            presenter.reduceCoupon(shopNum, page + "");
        }
    }

    /**
     * Delivered on the main thread, so the adapter is changed on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponStateUpdateEvent(CouponStateUpdateEvent event) {
        couponAdapter.updateCouponState(event.getCouponNum(), event.getStatus(), event.getType());
    }

    @Override
    public void onCouponClick(Object item, String type) {
        Intent i = new Intent(this, ReduceCouponManageActivity.class);
        DlbReduceCoupon.ActivityList coupon = (DlbReduceCoupon.ActivityList) item;
        // The coupon's activity number is passed under the key coupon_num.
        i.putExtra("coupon_num", coupon.getActivityNum());
        i.putExtra("coupon_state", coupon.getStatus());
        i.putExtra("coupon_name", coupon.getName());
        startActivity(i);
    }

    private void showExceedDialog(int exceed) {
        hideProgress();
        // The running coupon count is put into the message through String.valueOf.
        String content = String
                .format("您有%s个进行中的哆券，暂不能创建新的哆券", String.valueOf(exceed));
        TwoButtonDialog.create(getSupportFragmentManager(), "系统提示", content, "取消", "确认",false);
    }

    private void checkExceedAndCreate() {
        // The limit check always uses the owner number, even for non-admin users whose list is per
        // shop.
        VoucherApi api = new VoucherApi();
        String owner = DlbApplication.getApplication().getOwnerNum();
        showProgress("");
        api.getReduceExceedCount(owner, new ResponseCallback<ExceedCountVO>() {
            @Override
            public void onError(Request call, Exception e) {
                // The progress indicator is hidden on both the error and the response path before
                // any message appears.
                hideProgress();
                showToastInfo(e.toString());
            }

            @Override
            public void onResponse(Object object) {
                hideProgress();
                ApiResponse response = (ApiResponse) object;
                if (response.isSuccess()) {
                    ExceedCountVO vo = (ExceedCountVO) response.getData();
                    // Over the limit shows the count dialog; otherwise the first creation step
                    // opens.
                    if (vo.overLimited()) {
                        showExceedDialog(vo.getExceedcount());
                    } else {
                        ReduceCouponListActivity.this.openCreateCoupon();
                    }
                } else {
                    showToastInfo(response.getMsg());
                }
            }
        });
    }

    @Override
    public void showCouponList(List<DlbReduceCoupon.ActivityList> dataList, boolean isAppend) {
        // Appended pages go after existing rows. Otherwise the list is replaced and the empty
        // layout is shown for a null or empty result.
        if (isAppend) {
            couponAdapter.addData(dataList,"REDUCE");
        } else {
            if (dataList == null) {
                cardAddLayout.setVisibility(View.VISIBLE);
                couponList.setVisibility(View.GONE);
                // The header button is hidden in every replacing branch.
                headLayout.setVisibility(View.GONE);
            } else {
                if (dataList.size() == 0) {
                    cardAddLayout.setVisibility(View.VISIBLE);
                    couponList.setVisibility(View.GONE);
                    headLayout.setVisibility(View.GONE);
                } else {
                    cardAddLayout.setVisibility(View.GONE);
                    couponList.setVisibility(View.VISIBLE);
                    headLayout.setVisibility(View.GONE);
                }
            }
            couponAdapter.setData(dataList,"REDUCE");
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
