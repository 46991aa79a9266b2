/*
 * Lists the owner's voucher activities in a paged ListView with pull-to-refresh, and starts the
 * creation of new reduce, share or recall activities. VoucherListPresenter loads pages and calls
 * back showVoucherList. Page one replaces the list and rebuilds the static activeVoucherTypes
 * string; later pages are appended. The all-coupon button opens a type dialog. For the chosen
 * type, a teaching video is fetched first when its preference is on and no activity of that type
 * is listed; otherwise a server limit check picks between an over-limit dialog and the step-one
 * screen. Member figures loaded in onCreate are later passed to the recall step-one screen.
 */
package com.rennelio.customer.rouleau.coupon;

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
import com.rennelio.customer.rouleau.adapter.VoucherListAdapter;
import com.rennelio.customer.rouleau.api.RecallApi;
import com.rennelio.customer.rouleau.api.VoucherApi;
import com.rennelio.customer.rouleau.domain.CouponVO;
import com.rennelio.customer.rouleau.domain.ExceedCountVO;
import com.rennelio.customer.rouleau.domain.IncomeInfo;
import com.rennelio.customer.rouleau.domain.OnVoucherList;
import com.rennelio.customer.rouleau.domain.VideoLink;
import com.rennelio.customer.rouleau.domain.VideoLinkAll;
import com.rennelio.customer.rouleau.event.CouponStateUpdateEvent;
import com.rennelio.customer.rouleau.presenter.CouponMemberPresenter;
import com.rennelio.customer.rouleau.presenter.VideoLinkPresenter2;
import com.rennelio.customer.rouleau.presenter.VoucherListPresenter;
import com.rennelio.customer.rouleau.view.CouponListView;
import com.rennelio.customer.rouleau.view.CouponListView3;
import com.rennelio.customer.rouleau.view.VideoLinkView;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卡券列表
 */

public class VoucherListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, VoucherListAdapter.OnVoucherClickListener, VideoLinkView, CouponListView, CouponListView3 {
    private SwipeRefreshLayout refreshLayout;
    private VoucherListAdapter voucherAdapter;
    private ListView listView;
    private RelativeLayout listLayout, emptyLayout;
    private ImageTextView allCouponButton;

    /**
     * Sent as the owner key with every list request and limit check from this fragment.
     */
    private String ownerNum;//老板帐号
    /**
     * The 1-based page number last requested. It goes up when the list is scrolled to the bottom,
     * back down when a later page comes back empty, and returns to 1 on refresh, on a state event
     * and on each new view.
     */
    private int pageNum;//分页

    private VoucherListPresenter listPresenter;

    VideoLinkPresenter2 videoPresenter;
    CouponMemberPresenter incomePresenter;

    /**
     * Time of the last accepted list tap, in milliseconds; used for the one-second debounce in
     * onItemClick.
     */
    private long lastItemClickTime = 0;
    /**
     * Same one-second debounce, for the all-coupon button.
     */
    private long lastButtonClickTime = 0;
    private String shopNum;// 门店编号
    /**
     * Stays "0" until setMemberTotal runs; sent as the "member_total_num" extra to the recall
     * step-one screen.
     */
    private String memberTotalNum = "0";
    /**
     * Stays "0" until setCountMember runs; sent as the "countmember" extra.
     */
    private String countMember = "0";

    /**
     * Static, so every instance shares it. Holds one digit for each listed voucher: "1" reduce,
     * "2" share, "3" recall. Repeats are kept and only presence is tested with indexOf; for
     * example, REDUCE, RECALL, REDUCE gives "131".
     */
    public static String activeVoucherTypes = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listPresenter = new VoucherListPresenter(this);
        ownerNum = DlbApplication.getApplication().getOwnerNum();
        // Paired with the unregister call in onDestroy. Because the subscriber is sticky, an event
        // that was already posted is delivered right at this call.
        EventBus.getDefault().register(this);
        videoPresenter = new VideoLinkPresenter2(this);
        // The object loaded from this file is cast to ShopInfo and used on the next lines, so it
        // must exist.
        ShopInfo shopInfo = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
        incomePresenter = new CouponMemberPresenter(this);
        shopNum = shopInfo.getShopNum();

        // setMemberTotal chains loadMemberCount with this total, so the count request always
        // follows the total.
        incomePresenter.loadMemberCountByCode(shopNum);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each newly created view starts paging again from page one.
        pageNum = 1;
        View itemView = inflater.inflate(R.layout.fragment_on_rollkind, container, false);
        listView = (ListView) itemView.findViewById(R.id.lv_card_on);
        allCouponButton = (ImageTextView) itemView.findViewById(R.id.all_coupon_list);
        emptyLayout = (RelativeLayout) itemView.findViewById(R.id.rl_card_add);
        listLayout = (RelativeLayout) itemView.findViewById(R.id.rl_card_list);

        bindClickListener(this, allCouponButton);

        // Starts with an empty list; showVoucherList fills it once the presenter responds.
        voucherAdapter = new VoucherListAdapter(getActivity(), new ArrayList<OnVoucherList.VoucherList>());
        listView.setAdapter(voucherAdapter);
        voucherAdapter.setOnVoucherClickListener(this);
        // Cleared before the first-page request so the type digits are rebuilt only from the fresh
        // response.
        activeVoucherTypes = "";
        listPresenter.loadVoucherList(ownerNum, pageNum + "");
        refreshLayout = (SwipeRefreshLayout) itemView.findViewById(R.id.swipe_refresh_coupon_create);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.normal_red));
        refreshLayout.setOnRefreshListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap within 1000 ms of the last accepted tap is ignored. For example, taps at
                // 5000, 5600 and 6200 ms: the second is dropped (600), the third is accepted (1200
                // > 1000).
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastItemClickTime > 1000) {
                    lastItemClickTime = currentTime;
                    if (voucherAdapter == null) {
                        return;
                    }
                    Object obj = voucherAdapter.getItem(position);
                    if (obj instanceof IncomeInfo.IncomeBean) {
                        // 收入项暂无点击处理
                    }

                }

            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // When scrolling stops with the last row visible, the next page is requested;
                    // showVoucherList appends it because it is a later page.
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {//加载新数据
                        pageNum++;
                        listPresenter.loadVoucherList(ownerNum, pageNum + "");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only when the first row sits exactly at the top, so a
                // downward swipe in the middle of the list scrolls instead of refreshing. With no
                // rows, refresh stays disabled.
                if (listView != null && listView.getChildCount() > 0) {
                    boolean firstVisibleItemFlag = (listView.getFirstVisiblePosition() == 0);
                    boolean topOfFirstItemFlag = (listView.getChildAt(0).getTop() == 0);
                    refreshLayout.setEnabled(firstVisibleItemFlag && topOfFirstItemFlag);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
        return itemView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_coupon_list:
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastButtonClickTime > 1000) {
                    lastButtonClickTime = currentTime;
                    // The dialog receives the current activeVoucherTypes string when it is
                    // created.
                    VoucherTypeDialog voucherSelectDialog = VoucherTypeDialog.create(getFragmentManager(), activeVoucherTypes);
                    voucherSelectDialog.setOnVoucherSelectListener(new VoucherTypeDialog.VoucherSelectListener() {
                        @Override
                        public void onConfirm(int type) {
                            // Each type uses its own preference key (default true). When the
                            // preference is on and no activity of that type is listed, the video
                            // link is loaded; the video dialog's back action later runs the same
                            // limit check. Otherwise the limit check runs right away.
                            if (type == 1) {
                                if (PrefsUtils.getBooleanPref(getContext(), "reduce_video", true) && (activeVoucherTypes.indexOf("1") == -1)) {
                                    videoPresenter.loadVideoLink("reduce");
                                } else {
                                    checkReduceLimit();
                                }
                            }
                            if (type == 2) {
                                if ((PrefsUtils.getBooleanPref(getContext(), "share_video", true)) && (activeVoucherTypes.indexOf("2") == -1)) {
                                    videoPresenter.loadVideoLink("share");
                                } else {
                                    checkShareLimit();
                                }
                            }
                            if (type == 3) {
                                if ((PrefsUtils.getBooleanPref(getContext(), "recall_video", true)) && (activeVoucherTypes.indexOf("3") == -1)) {
                                    videoPresenter.loadVideoLink("recall");
                                } else {
                                    checkRecallLimit();
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showVoucherList(List<OnVoucherList.VoucherList> vouchers, boolean isFooter) {
        // isFooter is the presenter's "later page" flag: later pages are appended and the empty
        // state is left untouched; an empty one only shows a toast and steps pageNum back. Page
        // one replaces the list and toggles the empty state.
        if (isFooter) {
            // For an empty later page, the page number steps back, so the next scroll to the
            // bottom asks for the same page again. addVouchers is still called with that list.
            if (vouchers == null || vouchers.size() == 0) {
                showToastInfo("没有数据");
                pageNum--;
            }
            voucherAdapter.addVouchers(vouchers);
        } else {
            if (vouchers == null || vouchers.size() == 0) {
                listLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                // create_action is looked up in the host activity, so the host layout must contain
                // that view.
                getActivity().findViewById(R.id.create_action).setVisibility(View.GONE);
            } else {
                listLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                getActivity().findViewById(R.id.create_action).setVisibility(View.VISIBLE);
                // Digits are appended to the string that onRefresh, the state event or
                // onCreateView cleared before this first-page request.
                for (OnVoucherList.VoucherList list : vouchers) {
                    if ("REDUCE".equals(list.voucherType)) {
                        activeVoucherTypes += "1";
                    }
                    if ("SHARE".equals(list.voucherType)) {
                        activeVoucherTypes += "2";
                    }
                    if ("RECALL".equals(list.voucherType)) {
                        activeVoucherTypes += "3";
                    }
                }
                voucherAdapter.setVouchers(vouchers);
            }
        }
    }

    /**
     * Runs on the main thread. It clears the type digits and reloads page one, the same as a
     * manual refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCouponStateUpdateEvent(CouponStateUpdateEvent couponEvent) {
        activeVoucherTypes = "";
        pageNum = 1;
        listPresenter.loadVoucherList(ownerNum, pageNum + "");
    }

    @Override
    public void onRefresh() {
        activeVoucherTypes = "";
        pageNum = 1;
        listPresenter.loadVoucherList(ownerNum, pageNum + "");
        // The spinner is stopped as soon as the request is sent, not when the data arrives.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onVoucherClick(OnVoucherList.VoucherList vouchers) {
        Intent intent = null;
        // COMMERCIAL vouchers open the market screen with their own extra keys. SHARE, REDUCE and
        // RECALL open their manage screens with a shared bundle. Any other type leaves intent null
        // and returns without navigating.
        if ("COMMERCIAL".equals(vouchers.voucherType)) {
            intent = new Intent(getContext(), MarketNameActivity.class);
            intent.putExtra("Market_Is_over", false);
            intent.putExtra("Market_ActivityNum", vouchers.activityNum);
            intent.putExtra("Market_Name", vouchers.voucherName);
            startActivity(intent);
        } else {
            if ("SHARE".equals(vouchers.voucherType)) {
                intent = new Intent(getContext(), ShareCouponManageActivity.class);
            }
            if ("REDUCE".equals(vouchers.voucherType)) {
                intent = new Intent(getContext(), ReduceCouponManageActivity.class);
            }
            if ("RECALL".equals(vouchers.voucherType)) {
                intent = new Intent(getContext(), RecallCouponManageActivity.class);
            }
            if (intent == null) {
                return;
            }
            Bundle couponBundle = new Bundle();
            couponBundle.putString("coupon_num", vouchers.activityNum);
            couponBundle.putString("coupon_state", vouchers.status);
            couponBundle.putString("coupon_name", vouchers.voucherName);
            intent.putExtras(couponBundle);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /****************************************************
     * 创建立减活动 步骤一:校验限制
     * ***************************************************/
    public void checkReduceLimit() {
        // Shows progress, and both callbacks hide it. On success, the server's exceed count either
        // opens the over-limit dialog or the reduce step-one screen. A failed response shows its
        // message; an exception shows its text.
        VoucherApi api = new VoucherApi();
        String ownerNum = DlbApplication.getApplication().getOwnerNum();
        showProgress("");
        api.getReduceExceedCount(ownerNum, new ResponseCallback<ExceedCountVO>() {
            @Override
            public void onError(Request call, Exception e) {
                hideProgress();
                showToastInfo(e.toString());
            }

            @Override
            public void onResponse(Object object) {
                hideProgress();
                ApiResponse res = (ApiResponse) object;
                if (res.isSuccess()) {
                    // The data is cast to ExceedCountVO and used directly, so a successful
                    // response is expected to carry it.
                    ExceedCountVO countVO = (ExceedCountVO) res.getData();
                    if (countVO.overLimited()) {
                        showOverLimitDialog("立减活动", countVO.getExceedcount());
                    } else {
                        startActivityByClass(ReduceVoucherStepOneActivity.class);
                    }
                } else {
                    showToastInfo(res.getMessage());
                }

            }
        });
    }

    public void showOverLimitDialog(String type, int count) {
        hideProgress();
        // The count fills %s and type is concatenated twice; type "立减活动" with count 2 gives
        // "您有2个进行中的立减活动，暂不能创建新的立减活动".
        String message = String.format("您有%s个进行中的" + type + "，暂不能创建新的" + type, String.valueOf(count));
        // The dialog is created with no listener attached here.
        TwoButtonDialog.create(getFragmentManager(), "系统提示", message, "取消", "确认", false);
    }

    public void startActivityByClass(Class<?> componentName) {
        Intent intent = new Intent();
        intent.setClass(getContext(), componentName);
        startActivity(intent);
    }

    /****************************************************
     * 创建分享活动 步骤一:校验限制
     * ***************************************************/
    public void checkShareLimit() {
        // Same flow as checkReduceLimit, but uses the share exceed-count call and the share
        // step-one screen.
        VoucherApi api = new VoucherApi();
        String ownerNum = DlbApplication.getApplication().getOwnerNum();
        showProgress("");
        api.getShareExceedCount(ownerNum, new ResponseCallback<ExceedCountVO>() {
            @Override
            public void onError(Request call, Exception e) {
                hideProgress();
                showToastInfo(e.toString());
            }

            @Override
            public void onResponse(Object object) {
                hideProgress();
                ApiResponse res = (ApiResponse) object;
                if (res.isSuccess()) {
                    ExceedCountVO countVO = (ExceedCountVO) res.getData();
                    if (countVO.overLimited()) {
                        showOverLimitDialog("分享活动", countVO.getExceedcount());
                    } else {
                        startActivityByClass(ShareVoucherStepOneActivity.class);
                    }
                } else {
                    showToastInfo(res.getMessage());
                }

            }
        });
    }

    /****************************************************
     * 创建立召回活动 步骤一:校验限制
     * ***************************************************/
    public void checkRecallLimit() {
        // Uses RecallApi instead of VoucherApi. When not over the limit, it goes through
        // goToRecallStepOne so the member figures are sent along.
        RecallApi api = new RecallApi();
        String ownerNum = DlbApplication.getApplication().getOwnerNum();
        showProgress("");
        api.getRecallExceedCount(ownerNum, new ResponseCallback<ExceedCountVO>() {
            @Override
            public void onError(Request call, Exception e) {
                hideProgress();
                showToastInfo(e.toString());
            }

            @Override
            public void onResponse(Object object) {
                hideProgress();
                ApiResponse res = (ApiResponse) object;
                if (res.isSuccess()) {
                    ExceedCountVO countVO = (ExceedCountVO) res.getData();
                    if (countVO.overLimited()) {
                        showOverLimitDialog("召回活动", countVO.getExceedcount());
                    } else {
                        goToRecallStepOne();
                    }
                } else {
                    showToastInfo(res.getMessage());
                }
            }
        });
    }

    public void goToRecallStepOne() {// 跳转召回卡券第一步
        Intent intent = new Intent();
        intent.setClass(getContext(), RecallVoucherStepOneActivity.class);
        // These extras carry whatever values the member callbacks have stored by now; "coupon_num"
        // here holds the shop number.
        intent.putExtra("member_total_num", memberTotalNum);
        intent.putExtra("coupon_num", shopNum);
        intent.putExtra("countmember", countMember);
        startActivity(intent);
    }

    @Override
    public void onVideoLinkClick(VideoLink videoLink, String couponType) {
        // The couponType strings match those passed to loadVideoLink in onClick. Closing the video
        // dialog runs the limit check for that type, so creation continues after the video.
        TeachingVideoDialog.show(getFragmentManager(), videoLink.videoLink, couponType).setOnBackListener(new TeachingVideoDialog.OnBackListener() {
            @Override
            public void onBack() {
                if ("reduce".equals(couponType)) {
                    checkReduceLimit();
                }
                if ("share".equals(couponType)) {
                    checkShareLimit();
                }
                if ("recall".equals(couponType)) {
                    checkRecallLimit();
                }
            }

        });
    }

    /**
     * Required by VideoLinkView; this fragment has nothing to do with it.
     */
    @Override
    public void onVideoLinkAllLoaded(VideoLinkAll videoLinkAll) {
    }

    /**
     * Required by the implemented list view interfaces; this fragment does not use the callback.
     */
    @Override
    public void showCoupons(ArrayList<CouponVO> couponList, boolean isOver0) {
    }

    @Override
    public void setMemberTotal(String memberTotalNum) {
        // Stores the total first, then requests the member count with it; the result comes back
        // through setCountMember.
        this.memberTotalNum = memberTotalNum;
        incomePresenter.loadMemberCount(shopNum, memberTotalNum);
    }

    @Override
    public void setCountMember(String countMember) {
        this.countMember = countMember;
    }
}
