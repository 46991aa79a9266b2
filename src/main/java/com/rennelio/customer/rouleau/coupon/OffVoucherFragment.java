/*
 * Lists the owner's vouchers in a paged ListView inside a SwipeRefreshLayout, and serves as the
 * entry point for creating reduce, share and recall vouchers. onCreate sets up the presenters and
 * registers with EventBus. It also reads the current shop from storage and starts the member-count
 * requests. onCreateView asks VoucherListPresenter for page 1, and its showVouchers callback
 * either fills the adapter or appends to it. The all-coupon button opens VoucherTypeDialog. The
 * chosen type then either loads a teaching video first (VideoLinkPresenter2 calls
 * onVideoLinkClick, whose onBack continues) or goes straight to an open…Step method. Each
 * open…Step method asks the server for an exceed count, then shows a limit dialog or opens the
 * step-one activity.
 */
package com.rennelio.customer.rouleau.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import okhttp3.Request;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.BaseFragment;
import com.rennelio.customer.base.dialog.TeachingVideoDialog;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.base.dialog.VoucherTypeDialog;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.rouleau.activity.market.MarketNameActivity;
import com.rennelio.customer.rouleau.activity.recall.RecallCouponManageActivity;
import com.rennelio.customer.rouleau.activity.recall.RecallVoucherStepOneActivity;
import com.rennelio.customer.rouleau.activity.reduce.ReduceCouponManageActivity;
import com.rennelio.customer.rouleau.activity.reduce.ReduceVoucherStepOneActivity;
import com.rennelio.customer.rouleau.activity.share.ShareCouponManageActivity;
import com.rennelio.customer.rouleau.activity.share.ShareVoucherStepOneActivity;
import com.rennelio.customer.rouleau.adapter.VoucherAdapter;
import com.rennelio.customer.rouleau.api.RecallApi;
import com.rennelio.customer.rouleau.api.VoucherApi;
import com.rennelio.customer.rouleau.domain.CouponVO;
import com.rennelio.customer.rouleau.domain.ExceedCountVO;
import com.rennelio.customer.rouleau.domain.IncomeInfo;
import com.rennelio.customer.rouleau.domain.OffVoucherList;
import com.rennelio.customer.rouleau.domain.VideoLink;
import com.rennelio.customer.rouleau.domain.VideoLinkAll;
import com.rennelio.customer.rouleau.event.CouponStateUpdateEvent;
import com.rennelio.customer.rouleau.presenter.CouponMemberPresenter;
import com.rennelio.customer.rouleau.presenter.VideoLinkPresenter2;
import com.rennelio.customer.rouleau.presenter.VoucherListPresenter;
import com.rennelio.customer.rouleau.view.CouponListView;
import com.rennelio.customer.rouleau.view.OffVoucherView;
import com.rennelio.customer.rouleau.view.VideoLinkView;
import com.rennelio.customer.utils.LogUtils;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OffVoucherFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, VoucherAdapter.OnVoucherClickListener, VideoLinkView, CouponListView,
        OffVoucherView{

    private ImageTextView allCouponButton;
    private ListView listView;
    private VoucherAdapter voucherAdapter;

    private RelativeLayout listLayout;
    private RelativeLayout emptyLayout;

    /**
     * Taken once in onCreate and sent with every voucher-list request.
     */
    private String ownerNum;

    /**
     * The last page requested. It is set back to 1 in onCreateView, onRefresh and the event
     * handler. It goes up when the list stops at its bottom and down when an appended page comes
     * back empty. Traced: page 1 is shown, scrolling to the bottom requests 2, an empty reply
     * returns it to 1, and the next scroll to the bottom requests 2 again.
     */
    private int pageIndex;

    private VoucherListPresenter listPresenter;

    private long lastItemClickTime = 0;

    private SwipeRefreshLayout refreshLayout;
    /**
     * Time of the last accepted tap on the all-coupon button, used for its 1000 ms guard.
     */
    private long lastClickTime = 0;

    VideoLinkPresenter2 presenter;

    CouponMemberPresenter shopPresenter;

    private String shopNum;

    /**
     * Both stay "0" until the CouponMemberPresenter callbacks set them. They are passed as extras
     * to recall step one.
     */
    private String memberTotalNum = "0";
    private String countMember = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listPresenter = new VoucherListPresenter(this);
        ownerNum = DlbApplication.getApplication().getOwnerNum();
        // listPresenter and ownerNum are set before registering. The sticky CouponStateUpdateEvent
        // handler can run during register() and uses both.
        EventBus.getDefault().register(this);
        presenter = new VideoLinkPresenter2(this);

        // The stored ShopInfo must exist, because getShopNum is called on it right away.
        ShopInfo info = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
        shopPresenter = new CouponMemberPresenter(this);
        this.shopNum = info.getShopNum();
        // Starts a chain: the reply arrives in setMemberTotal, which calls loadMemberCount, whose
        // reply arrives in setCountMember.
        shopPresenter.loadMemberCountByCode(shopNum);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set here because the view, and with it the list, is rebuilt from page 1 each time
        // onCreateView runs.
        pageIndex = 1;
        View view = inflater.inflate(R.layout.fragment_off_voucherkind, container,
                false);
        listView = (ListView) view.findViewById(R.id.lv_card_on);
        allCouponButton = (ImageTextView) view.findViewById(R.id.all_coupon_list);
        listLayout = (RelativeLayout) view.findViewById(R.id.rl_lv);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_card_add);


        allCouponButton.setOnClickListener(this);
        // The adapter starts out empty. Rows arrive only through showVouchers.
        voucherAdapter = new VoucherAdapter(getActivity(), new ArrayList<OffVoucherList.VoucherList>());
        listView.setAdapter(voucherAdapter);

        voucherAdapter.setListener(this);
        // Requests the first page.
        listPresenter.loadOffVouchers(ownerNum, pageIndex + "");

        refreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swipe_refresh_coupon_create);
        refreshLayout
                .setColorSchemeColors(getResources().getColor(R.color.normal_red));
        refreshLayout.setOnRefreshListener(this);



        // listview item 点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                long nowTime = Calendar.getInstance().getTimeInMillis();
                if (nowTime - lastItemClickTime > 1000) {

                    lastItemClickTime = nowTime;

                    if (voucherAdapter != null && voucherAdapter.getItem(i) instanceof IncomeInfo.IncomeBean) {

                    }
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The check runs each time scrolling comes to rest. Resting again at the bottom
                // therefore requests the next page once more.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // 数据已经滑到底部
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        pageIndex ++;
                        listPresenter.loadOffVouchers(ownerNum, pageIndex + "");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // enable stays false while the list has no children. An empty list therefore turns
                // pull-to-refresh off.
                boolean enable = false;
                if (listView != null && listView.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                // Refresh is allowed only when the list sits at its very top, so a downward swipe
                // elsewhere scrolls the list instead.
                refreshLayout.setEnabled(enable);
            }
        });

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.all_coupon_list:
                // A tap is accepted only more than 1000 ms after the last accepted one. For
                // example, taps at 0, 800 and 1200 ms open the dialog twice, at 0 and 1200.
                final long nowTime = Calendar.getInstance().getTimeInMillis();
                if (nowTime - lastClickTime > 1000) {
                    lastClickTime = nowTime;
                    // The dialog is given VoucherListFragment.activeVoucherTypes, and the branches
                    // below search that same value for "1", "2" or "3".
                    VoucherTypeDialog.create(getFragmentManager(), VoucherListFragment.activeVoucherTypes).setOnVoucherSelectListener(new VoucherTypeDialog.VoucherSelectListener() {
                        @Override
                        public void onConfirm(int type) {
                            if (type == 1) {
                                // The video is loaded only when the preference flag is true (the
                                // default) and "1" is not among activeVoucherTypes. Otherwise the
                                // reduce check runs directly.
                                if (PrefsUtils.getBooleanPref(getContext(), "reduce_video", true)==true&&VoucherListFragment.activeVoucherTypes.indexOf("1") == -1) {
                                    presenter.loadVideoLink("reduce");
                                } else {
                                    openReduceStep();
                                }
                            }
                            if (type == 2) {
                                // Same rule for share, with flag share_video and type "2". The
                                // trailing == true leaves the result unchanged.
                                if (PrefsUtils.getBooleanPref(getContext(), "share_video", true)&&VoucherListFragment.activeVoucherTypes.indexOf("2") == -1 == true) {
                                    presenter.loadVideoLink("share");
                                } else {
                                    openShareStep();
                                }
                            }
                            if (type == 3) {
                                // Same rule for recall, with flag recall_video and type "3".
                                if (PrefsUtils.getBooleanPref(getContext(), "recall_video", true)&&VoucherListFragment.activeVoucherTypes.indexOf("3") == -1 == true) {
                                    presenter.loadVideoLink("recall");
                                } else {
                                    openRecallStep();
                                }

                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;
        }
    }

    @Override
    public void showVouchers(List<OffVoucherList.VoucherList> list, boolean isFooter) {
        // isFooter marks a later page. Its rows are appended, and an empty page only adds the "no
        // data" toast and steps pageIndex back. A first page that is null or empty shows the empty
        // layout and hides the host activity's create_action view.
        if (isFooter) {
            if (list == null || list.size() == 0) {
                showToastInfo("没有数据");
                // Steps the counter back, so a later scroll to the bottom asks for the same page
                // again.
                pageIndex--;
            }
            voucherAdapter.appendVouchers(list);
        } else {
            if (list == null) {
                listLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                // getActivity() must not be null, and the host layout must contain a create_action
                // view, because both are dereferenced.
                Activity activity = getActivity();
                View createView = activity.findViewById(R.id.create_action);
                createView.setVisibility(View.GONE);
            } else if (list.size() == 0) {
                listLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                Activity activity = getActivity();
                View createView = activity.findViewById(R.id.create_action);
                createView.setVisibility(View.GONE);
            } else {
                listLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                // Replaces the adapter's rows with the first page.
                voucherAdapter.setVouchers(list);
            }
        }
    }

    /**
     * Because the subscription is sticky, an event posted before registration is delivered when
     * onCreate registers. That reloads page 1 as soon as the fragment is created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCouponStateUpdateEvent(CouponStateUpdateEvent event) {
        pageIndex = 1;
        listPresenter.loadOffVouchers(ownerNum, pageIndex + "");
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        listPresenter.loadOffVouchers(ownerNum, pageIndex + "");
        // The spinner is stopped right after the request is sent, without waiting for the
        // response.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onVoucherClick(OffVoucherList.VoucherList item) {

        // Commercial vouchers open MarketNameActivity with Market_Is_over set to true. Every other
        // type opens a manage activity.
        if ("COMMERCIAL".equals(item.voucherType)) {
            Intent intent = new Intent(getContext(), MarketNameActivity.class);
            // 商圈券启动时的参数处理
            intent.putExtra("Market_Is_over", true);
            intent.putExtra("Market_ActivityNum", item.activityNum);
            intent.putExtra("Market_Name", item.voucherName);
            startActivity(intent);
        } else {
            Intent intent = null;
            // SHARE, REDUCE and RECALL each map to their own manage activity. All of them receive
            // the same three extras.
            if ("SHARE".equals(item.voucherType)) {
                intent = new Intent(getContext(), ShareCouponManageActivity.class);
            }
            if ("REDUCE".equals(item.voucherType)) {
                intent = new Intent(getContext(), ReduceCouponManageActivity.class);
            }
            if ("RECALL".equals(item.voucherType)) {
                intent = new Intent(getContext(), RecallCouponManageActivity.class);
            }
            intent.putExtra("coupon_num", item.activityNum);
            intent.putExtra("coupon_state", item.status);
            intent.putExtra("coupon_name", item.voucherName);

            startActivity(intent);
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void openReduceStep() {
        // Shows progress and asks the server for the reduce exceed count. A network error shows a
        // fixed toast and logs the exception. A failed result shows the server message. A
        // successful result shows the limit dialog or opens step one.
        VoucherApi voucherApi = new VoucherApi();
        String ownernum = DlbApplication.getApplication().getOwnerNum();
        showProgress("");
        voucherApi.getReduceExceedCount(ownernum, new ResponseCallback<ExceedCountVO>() {
            @Override
            public void onError(Request call, Exception e) {
                hideProgress();
                showToastInfo("网络连接异常");
                LogUtils.logPair("onError",e.toString());
            }

            @Override
            public void onResponse(Object response) {
                hideProgress();
                ApiResponse result = (ApiResponse) response;
                if (result.isSuccess()) {
                    ExceedCountVO exceed = (ExceedCountVO) result.getData();

                    // overLimited decides the branch, and getExceedcount supplies the number shown
                    // in the dialog.
                    if (exceed.overLimited()) {
                        showLimitDialog("立减活动", exceed.getExceedcount());
                    } else {
                        startPage(ReduceVoucherStepOneActivity.class);
                    }
                } else {
                    showToastInfo(result.getMessage());
                }
            }
        });
    }

    public void showLimitDialog(String title, int count) {
        hideProgress();
        // The title is joined into the text and the count fills %s. For example, count 2 with 立减活动
        // gives 您有2个进行中的立减活动，暂不能创建新的立减活动.
        String content = String.format("您有%s个进行中的" + title + "，暂不能创建新的" + title, String.valueOf(count));
        // The returned dialog is neither kept nor given a listener here.
        TwoButtonDialog.create(getFragmentManager(), "系统提示", content, "取消", "确认", false);
    }

    /**
     * Opens the given activity class with no extras.
     */
    public void startPage(Class<?> class1) {
        Intent intent = new Intent();
        intent.setClass(getContext(), class1);
        startActivity(intent);
    }

    public void openShareStep() {
        VoucherApi voucherApi = new VoucherApi();
        String ownernum = DlbApplication.getApplication().getOwnerNum();

        showProgress("");
        // Same flow as openReduceStep, but for share. Here a network error toasts the exception
        // text.
        voucherApi.getShareExceedCount(ownernum, new ResponseCallback<ExceedCountVO>() {
            @Override
            public void onError(Request call, Exception e) {
                hideProgress();
                showToastInfo(e.toString());
            }

            @Override
            public void onResponse(Object response) {
                hideProgress();
                ApiResponse result = (ApiResponse) response;
                if (result.isSuccess()) {
                    ExceedCountVO exceed = (ExceedCountVO) result.getData();

                    if (exceed.overLimited()) {
                        showLimitDialog("分享活动", exceed.getExceedcount());
                    } else {
                        startPage(ShareVoucherStepOneActivity.class);
                    }
                } else {
                    showToastInfo(result.getMessage());
                }
            }
        });
    }

    public void openRecallStep() {
        RecallApi recallApi = new RecallApi();
        String ownernum = DlbApplication.getApplication().getOwnerNum();
        showProgress("");
        // Recall uses RecallApi, and when not over the limit it goes to openRecallStepOne, which
        // adds the member counts as extras.
        recallApi.getRecallExceedCount(ownernum, new ResponseCallback<ExceedCountVO>() {
            @Override
            public void onError(Request call, Exception e) {
                hideProgress();
                showToastInfo(e.toString());
            }

            @Override
            public void onResponse(Object response) {
                hideProgress();
                ApiResponse result = (ApiResponse) response;
                if (result.isSuccess()) {
                    ExceedCountVO exceed = (ExceedCountVO) result.getData();

                    if (exceed.overLimited()) {
                        showLimitDialog("召回活动", exceed.getExceedcount());
                    } else {
                        openRecallStepOne();
                    }
                } else {
                    showToastInfo(result.getMessage());
                }
            }
        });
    }

    public void openRecallStepOne() {
        Intent intent = new Intent();
        intent.setClass(getContext(), RecallVoucherStepOneActivity.class);
        // Sends whatever counts have arrived so far, which stay "0" if the member requests have
        // not answered. coupon_num carries the shop number here.
        intent.putExtra("member_total_num", memberTotalNum);
        intent.putExtra("coupon_num", shopNum);
        intent.putExtra("countmember", countMember);
        startActivity(intent);
    }



    @Override
    public void onVideoLinkAllLoaded(VideoLinkAll videoLinkAll) {

    }

    // 播放教学视频，返回后进入对应的发券流程
    @Override
    public void onVideoLinkClick(VideoLink videoLink, final String type) {
        // type is the string given to loadVideoLink, so onBack runs the same reduce, share or
        // recall check the dialog would have run without the video.
        TeachingVideoDialog.show(getFragmentManager(), videoLink.videoLink, type)
                .setOnBackListener(new TeachingVideoDialog.OnBackListener() {
                    @Override
                    public void onBack() {
                        if ("reduce".equals(type)) {
                            openReduceStep();
                        }
                        if ("share".equals(type)) {
                            openShareStep();
                        }
                        if ("recall".equals(type)) {
                            openRecallStep();
                        }
                    }
                });
    }

    @Override
    public void showCoupons(ArrayList<CouponVO> coupons, boolean isFooter) {

    }

    // 会员总数
    @Override
    public void setMemberTotal(String memberTotal) {
        this.memberTotalNum = memberTotal;
        // Stores the total, then asks for the second count with the shop number and that total.
        // The answer comes back through setCountMember.
        shopPresenter.loadMemberCount(shopNum, memberTotal);
    }

    @Override
    public void setCountMember(String countMember) {
        // Kept only to be passed as the countmember extra to recall step one.
        this.countMember = countMember;
    }
}
