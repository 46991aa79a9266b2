/*
 * Lists the recall coupons of the current shop in pages and starts the flow for creating a new
 * one. onCreate wires the views, reads the current shop from login storage and asks
 * CouponMemberPresenter for member figures, which come back through setMemberTotal and
 * setCountMember. Coupon pages are requested with pageIndex and arrive in showCoupons, which
 * either replaces or appends the adapter's data. Creating a coupon first asks RecallApi whether
 * the owner is over the limit, and opens step one only if not. Rows are kept current by
 * CouponStateUpdateEvent posted from RecallCouponManageActivity.
 */
package com.rennelio.customer.rouleau.activity.recall;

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
import com.rennelio.customer.rouleau.adapter.CouponListAdapter;
import com.rennelio.customer.rouleau.api.RecallApi;
import com.rennelio.customer.rouleau.presenter.CouponMemberPresenter;
import com.rennelio.customer.rouleau.domain.CouponVO;
import com.rennelio.customer.rouleau.domain.ExceedCountVO;
import com.rennelio.customer.rouleau.event.CouponStateUpdateEvent;
import com.rennelio.customer.rouleau.view.CouponListView;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecallCouponListActivity extends DlbBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,CouponListAdapter.OnItemClickListener,CouponListView, XRecyclerView.LoadingListener {
    RelativeLayout btnHead;
    SwipeRefreshLayout swipeRefresh;
    XRecyclerView recyclerView;
    View emptyLayout;

    CouponListAdapter couponAdapter;
    TextView titleBack;
    TextView titleName;
    ImageView titleRightImg;

    CouponMemberPresenter couponPresenter;

    /**
     * Both counts start at "0" and are replaced only by setMemberTotal and setCountMember, so a
     * create tap before those callbacks forwards "0" to step one.
     */
    String memberTotalNum="0";
    String memberCount = "0";
    String shopNum;

    boolean isDialog;//是否拉起对话框
    /**
     * Page numbers are 1-based: refresh, resume and a new intent reset to 1 so the list is
     * replaced, and each load-more adds one, e.g. 1 → 2 → 3.
     */
    int pageIndex = 1;//加载页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered at the start of onCreate and unregistered in onDestroy, so coupon state
        // events are received for the whole life of the activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_recall_coupon_list);
        readIntent();
        initTitleBar();
        TextView tvAllCouponList = (TextView)findViewById(R.id.all_coupon_list);
        tvAllCouponList.setText("创建券");
        btnHead = (RelativeLayout)findViewById(R.id.btn_head);
        btnHead.setOnClickListener(this);
        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_coupon_create);
        swipeRefresh.setColorSchemeColors(this.getResources().getColor(R.color.normal_red));
        swipeRefresh.setOnRefreshListener(this);
        emptyLayout = findViewById(R.id.card_add_layout);
        emptyLayout.setVisibility(View.GONE);
        TextView txtCreateCardHint = (TextView)findViewById(R.id.create_card_hint);
        txtCreateCardHint.setText("您还没发放召回券，赶紧创建一个吧！");
        recyclerView = (XRecyclerView)findViewById(R.id.card_list);
        recyclerView.setVisibility(View.VISIBLE);
        // Pull-to-refresh is handled by swipeRefresh, so the XRecyclerView is used only for its
        // load-more footer.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty and is filled by showCoupons once the first page arrives.
        ArrayList<CouponVO> cardList = new ArrayList<>();
        couponAdapter = new CouponListAdapter(cardList);
        couponAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(couponAdapter);

        // 根据门店，获取会员
        DlbApplication application = DlbApplication.getApplication();
        // shopNum comes from the stored current shop; it keys the member count requests and is
        // passed to step one as coupon_num.
        ShopInfo shopInfo = (ShopInfo) LoginStorage.loadObject(application, "login_current_shop.dat");
        // The presenter is created here, before onResume runs, because onResume and every paging
        // path call couponPresenter.loadCoupons.
        couponPresenter=new CouponMemberPresenter(this);
        shopNum=shopInfo.getShopNum();
        // First step of the member chain: the total arrives in setMemberTotal, which then requests
        // the second count.
        couponPresenter.loadMemberCountByCode(shopNum);
    }

    private  void initTitleBar(){
        titleBack=(TextView)findViewById(R.id.title_back);
        titleBack.setOnClickListener(this);
        TextView titleRight = (TextView)findViewById(R.id.title_right);
        titleRightImg = (ImageView) findViewById(R.id.title_right_img);
        titleRight.setOnClickListener(this);
        titleRightImg.setOnClickListener(this);
        titleName=(TextView)findViewById(R.id.title_name);
        titleName.setText("召回券");
    }

    private void readIntent() {
        isDialog = getIntent().getBooleanExtra("isDialog", false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance goes back to page 1 so the reload replaces the list instead of
        // appending to it.
        pageIndex = 1;
        couponPresenter.loadCoupons(pageIndex);
    }

    @Override
    public void onClick(View view) {
        // The header button and both title-right views share one path, so every create entry goes
        // through the limit check.
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
            case R.id.btn_head:
            case R.id.title_right_img:
                //创建券第一步
                checkCreateLimit();
                break;
        }
    }
    /**
     * Reached only from checkCreateLimit when the server reports the owner is not over the limit.
     */
    private void openStepOne(){
        Intent intent=new Intent();
        intent.setClass(this, RecallVoucherStepOneActivity.class);
        intent.putExtra("member_total_num", memberTotalNum);
        intent.putExtra("coupon_num",shopNum);
        intent.putExtra("countmember", memberCount);
        startActivity(intent);
    }
    @Override
    //刷新
    public void onRefresh() {
        // The spinner is stopped at once instead of waiting for the reload to finish.
        swipeRefresh.setRefreshing(false);
        pageIndex = 1;
        couponPresenter.loadCoupons(pageIndex);

    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新
        pageIndex = 1;
        couponPresenter.loadCoupons(pageIndex);
    }

    @Override
    public void onLoadMore() {
        // The footer is cleared before the request; the next page's rows reach showCoupons with
        // includeParams set and are appended.
        recyclerView.loadMoreComplete();
        if (couponAdapter != null) {
            pageIndex = pageIndex + 1; //加载下一页数据
            couponPresenter.loadCoupons(pageIndex);
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponStateUpdateEvent(CouponStateUpdateEvent event) {
        couponAdapter.updateCouponState(event.getCouponNum(), event.getStatus(), event.getType());
    }

    @Override
    public void onItemClick(Object o, String tag) {
        Intent intent =new Intent(this,RecallCouponManageActivity.class);
        // The adapter passes the row's CouponVO as Object; its number, status and name become the
        // extras that RecallCouponManageActivity reads in readIntent.
        CouponVO couponVO=(CouponVO)o;
        intent.putExtra("coupon_num",couponVO.getNum());
        intent.putExtra("coupon_state",couponVO.getStatus());
        intent.putExtra("coupon_name",couponVO.getName());
        startActivity(intent);
    }

    private void showOngoingDialog(int count) {
        hideProgress();
        // The ongoing count is put into the message, e.g. 2 gives "您有2个进行中的哆券…".
        String content = String.format("您有%s个进行中的哆券，暂不能创建新的哆券", String.valueOf(count));
        TwoButtonDialog.create(getSupportFragmentManager(), "系统提示", content, "取消", "确认", false);
    }

    /**
     * Asks the server how many ongoing coupons the owner has; the progress shown here is hidden in
     * both callbacks before any other UI.
     */
    private void checkCreateLimit() {
        RecallApi recallApi = new RecallApi();
        DlbApplication dlbApplication = DlbApplication.getApplication();
        String userNum = dlbApplication.getOwnerNum();
        showProgress("");
        recallApi.getRecallExceedCount(userNum, new ResponseCallback<ExceedCountVO>() {
            @Override
            public void onError(Request call, Exception exp) {
                hideProgress();
                showToastInfo(exp.toString());
            }

            @Override
            public void onResponse(Object response) {
                hideProgress();
                ApiResponse apiResponse=(ApiResponse)response;
                // Three outcomes: over the limit shows the blocking dialog, under it opens step
                // one, and a failed response shows its error message.
                if(apiResponse.isSuccess()){
                    ExceedCountVO exceedCountVO=(ExceedCountVO)apiResponse.getData();
                    if (exceedCountVO.overLimited()) {
                        showOngoingDialog(exceedCountVO.getExceedcount());
                    } else {
                        openStepOne();
                    }
                }else {
                    showToastInfo(apiResponse.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void showCoupons(ArrayList<CouponVO> couponVOs, boolean includeParams) {
        if(includeParams){
            couponAdapter.appendData(couponVOs);
        }else{
            if(couponVOs==null){
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                btnHead.setVisibility(View.GONE);
            }else if(couponVOs.size()==0){
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                btnHead.setVisibility(View.GONE);
            }else{
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                btnHead.setVisibility(View.GONE);
            }
            couponAdapter.setData(couponVOs);
        }
    }

    @Override
    public void setMemberTotal(String memberTotal) {
        memberTotalNum= memberTotal;
        couponPresenter.loadMemberCount(shopNum,memberTotal);
    }

    @Override
    public void setCountMember(String count) {
        memberCount=count;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no further events reach this destroyed instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
