/*
 * Hosts the voucher campaign management screen: a two-page pager of running and ended vouchers
 * with matching tab highlights, plus a create button for new campaigns of three kinds. Choosing a
 * kind may first play a teaching video, and always asks the server whether the owner's running
 * campaigns of that kind are over the limit before opening the kind's first step screen or a limit
 * dialog. The same check-and-open path runs at start-up when the launching intent names a kind.
 * When opened from a dialog, the create button is hidden and the first resume asks for a referral
 * code; a valid or empty code is saved and leads to a success dialog and a guide. Member totals
 * are fetched at start and passed to the recall step.
 */
package com.rennelio.customer.rouleau.activity.voucher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.Request;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.dialog.CodeInputDialog;
import com.rennelio.customer.base.dialog.GuideDialog;
import com.rennelio.customer.base.dialog.LoadingDialog;
import com.rennelio.customer.base.dialog.TeachingVideoDialog;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.base.dialog.VoucherSuccessDialog;
import com.rennelio.customer.base.dialog.VoucherTypeDialog;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.rouleau.activity.recall.RecallVoucherStepOneActivity;
import com.rennelio.customer.rouleau.activity.reduce.ReduceVoucherStepOneActivity;
import com.rennelio.customer.rouleau.activity.share.ShareVoucherStepOneActivity;
import com.rennelio.customer.rouleau.api.RecallApi;
import com.rennelio.customer.rouleau.api.VoucherApi;
import com.rennelio.customer.rouleau.coupon.OffVoucherFragment;
import com.rennelio.customer.rouleau.coupon.VoucherListFragment;
import com.rennelio.customer.rouleau.domain.CouponVO;
import com.rennelio.customer.rouleau.domain.ExceedCountVO;
import com.rennelio.customer.rouleau.domain.ValidVO;
import com.rennelio.customer.rouleau.domain.VideoLink;
import com.rennelio.customer.rouleau.domain.VideoLinkAll;
import com.rennelio.customer.rouleau.presenter.CouponMemberPresenter;
import com.rennelio.customer.rouleau.presenter.VideoLinkPresenter2;
import com.rennelio.customer.rouleau.view.CouponListView;
import com.rennelio.customer.rouleau.view.ProgressView;
import com.rennelio.customer.rouleau.view.VideoLinkView;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ManageVoucherActivity extends AppCompatActivity implements View.OnClickListener, VideoLinkView, CouponListView, ProgressView{
    /** 标签ViewPager */
    private ViewPager voucherPager;
    public RelativeLayout createAction; //创建活动按钮

    private RelativeLayout onVoucherLayout;  //进行中布局
    private RelativeLayout offVoucherLayout;  //已结束布局

    private TextView onVoucherText;   //进行中Text
    private View onVoucherView;

    private TextView offVoucherText;   //已结束Text
    private View offVoucherView;

    /** fragment列表 */
    private List<Fragment> fragments;

    private VoucherListFragment onVoucherFragment; //进行中
    private OffVoucherFragment offVoucherFragment;//已结束

    private GuideDialog guidePageDialog;  //操作引导dialog
    private CodeInputDialog referralCodeDialog;

    private VoucherSuccessDialog tipDialog; //说明dialog

    /**
     * Presenter for the referral-code path (validate, save); it is built with this activity as
     * both arguments, unlike videoPresenter.
     */
    private VideoLinkPresenter2 couponPresenter;

    /**
     * Read once from the intent; onResume clears it after showing the code dialog so later resumes
     * do not ask again.
     */
    private boolean openFromDialog;

    /**
     * 0 when the intent carries no type, which dispatches nothing.
     */
    private int voucherType; //优惠券的类型



    private String ownerNum;
    // 两次点击间隔不能少于1000ms
    private long lastIntroClickTime = 0;
    private long lastCreateClickTime = 0;

    /**
     * Keeps the tab highlight in step when the user swipes rather than taps a tab.
     */
    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                updateTabSelection(onVoucherText, onVoucherView);
            } else if (position == 1) {
                updateTabSelection(offVoucherText, offVoucherView);
            }
        }
    };

    private String shopNum;
    CouponMemberPresenter shopVoucherPresenter;
    /**
     * Both start at "0" and are filled in by the member-count callbacks, so a recall step opened
     * before those replies arrive is passed "0".
     */
    private String memberTotalNum = "0";
    private String memberCount = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initData reads the intent flags that initViews and initFragments use,
        // and dispatchVoucherType runs only after the views and pager exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_voucher);
        initData();
        initTitleBar();
        initViews();
        initFragments();
        dispatchVoucherType();
    }

    /**
     * 通过跳转过来的参数判断是否需要跳转到其他Activity-->分发
     */
    private void dispatchVoucherType() {
        // Types 1, 2 and 3 each start the server check for reduce, share and recall campaigns; any
        // other value does nothing.
        if (voucherType == 1) {
            openReduceStep();
        }
        if (voucherType == 2) {
            openShareStep();
        }
        if (voucherType == 3) {
            openRecallStep();
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        couponPresenter = new VideoLinkPresenter2(this, this);
        videoPresenter = new VideoLinkPresenter2(this);
        ownerNum = DlbApplication.getApplication().getOwnerNum();

        openFromDialog = getIntent().getBooleanExtra("IS_DIALOG", false);
        voucherType = getIntent().getIntExtra("IS_TYPE", 0);//传递类型 1立减 2分享 3召回

        // Expects a shop to have been saved at login; getShopNum is called on it without a null
        // check.
        ShopInfo shop = (ShopInfo)LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
        this.shopVoucherPresenter = new CouponMemberPresenter(this);
        this.shopNum = shop.getShopNum();
        // Starts the member-count request; the reply comes back through setMemberTotal.
        shopVoucherPresenter.loadMemberCountByCode(shopNum);
    }

    /**
     * 标题栏初始化
     */
    private void initTitleBar() {
        TextView titleBack = (TextView) findViewById(R.id.title_back);
        TextView titleName = (TextView) findViewById(R.id.title_name);
        TextView titleRight = (TextView) findViewById(R.id.title_right);
        ImageView titleRightImg = (ImageView) findViewById(R.id.title_right_img);
        titleName.setText("代金券活动");
        titleBack.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        titleRightImg.setOnClickListener(this);
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        createAction = (RelativeLayout) findViewById(R.id.create_action);
        voucherPager = (ViewPager) findViewById(R.id.voucher_manage);
        onVoucherLayout = (RelativeLayout) findViewById(R.id.on_voucher_layout);
        onVoucherText = (TextView) findViewById(R.id.on_voucher_text); //进行中
        onVoucherView = findViewById(R.id.on_voucher_view);
        offVoucherLayout = (RelativeLayout) findViewById(R.id.off_voucher_layout);
        offVoucherText = (TextView) findViewById(R.id.off_voucher_text); //已结束
        offVoucherView = findViewById(R.id.off_voucher_view);
        voucherPager.addOnPageChangeListener(pageChangeListener);
        // Highlights the running tab at start, matching the pager's first page.
        updateTabSelection(onVoucherText, onVoucherView);
        onVoucherLayout.setOnClickListener(this);
        offVoucherLayout.setOnClickListener(this);
        createAction.setOnClickListener(this);
        // Campaign creation is hidden when the screen was opened from a dialog.
        if (openFromDialog) {
            createAction.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (openFromDialog) {
            openFromDialog = false;
            referralCodeDialog = CodeInputDialog.create(getSupportFragmentManager());
            referralCodeDialog.setListener(new CodeInputDialog.CodeInputListener() {
                @Override
                public void onCodeEntered(String code) {
                    // An empty code skips validation and saves with a null code; any other code is
                    // validated first and the reply arrives in onReferralCodeValidated.
                    if ("".equals(code)) {
                        couponPresenter.saveVideoLink(ownerNum, null);
                    } else {
                        couponPresenter.loadValidInfo(code);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.title_right:
            case R.id.title_right_img:
                long timeIntro = Calendar.getInstance().getTimeInMillis();
                if (timeIntro - lastIntroClickTime > 1000) {
                    lastIntroClickTime = timeIntro;
                    Intent intent = new Intent(this, VoucherIntroduceActivity.class);
                    intent.putExtra("OPEN", openFromDialog);
                    startActivity(intent);
                }
                break;

            case R.id.create_action:
                long timeNow = Calendar.getInstance().getTimeInMillis();
                // Example: with the last accepted click at 5000 ms, a click at 5800 ms gives 800,
                // not over 1000, so it is ignored and lastCreateClickTime stays 5000.
                if (timeNow - lastCreateClickTime > 1000) {
                    lastCreateClickTime = timeNow;
                    VoucherTypeDialog.create(this.getSupportFragmentManager(), VoucherListFragment.activeVoucherTypes)
                            .setOnVoucherSelectListener(new VoucherTypeDialog.VoucherSelectListener() {
                        @Override
                        public void onConfirm(int id) {
                            if (id == 1) {
                                // The teaching video is requested only while the kind's preference
                                // is still true (true when never stored) and no campaign of that
                                // kind is already running; otherwise the server check runs
                                // straight away.
                                if (PrefsUtils.getBooleanPref(getApplicationContext(), "reduce_video", true)
                                        && VoucherListFragment.activeVoucherTypes.indexOf("1") == -1) {
                                    // The loaded link comes back in onVideoLinkClick with this
                                    // same type string, which decides the step opened after the
                                    // video.
                                    videoPresenter.loadVideoLink("reduce");
                                } else {
                                    openReduceStep();
                                }
                            }
                            if (id == 2) {
                                if(PrefsUtils.getBooleanPref(getApplicationContext(),"share_video",true)
                                        &&VoucherListFragment.activeVoucherTypes.indexOf("2")==-1)
                                {
                                    videoPresenter.loadVideoLink("share");
                                }
                                else {
                                    openShareStep();
                                }
                            }
                            if (id == 3) {
                                if(PrefsUtils.getBooleanPref(getApplicationContext(),"recall_video",true)
                                        &&VoucherListFragment.activeVoucherTypes.indexOf("3")==-1)
                                {
                                    videoPresenter.loadVideoLink("recall");
                                }
                                else {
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

            case R.id.on_voucher_layout:  //进行中
                voucherPager.setCurrentItem(0);
                break;

            case R.id.off_voucher_layout:  //已结束
                voucherPager.setCurrentItem(1);
                break;
        }
    }


    /***
     *  标签变色
     */
    private void updateTabSelection(View... views) {
        onVoucherText.setSelected(false);
        onVoucherView.setSelected(false);
        offVoucherText.setSelected(false);
        offVoucherView.setSelected(false);
        for(View view : views) {
            view.setSelected(true);
        }
    }

    /**
     * 初始化fragments
     */
    public void initFragments() {
        fragments = new ArrayList<>();
        onVoucherFragment = new VoucherListFragment(); //进行中
        offVoucherFragment = new OffVoucherFragment();//已结束
        // One bundle instance is given to both fragments, so both see the same IS_DIALOG flag.
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_DIALOG", openFromDialog);
        onVoucherFragment.setArguments(bundle);
        offVoucherFragment.setArguments(bundle);
        fragments.add(onVoucherFragment);
        fragments.add(offVoucherFragment);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        voucherPager.setAdapter(adapter);
    }

    /**
     * Serves pages straight from the fragments list, so the list must be filled before the adapter
     * is set.
     */
    private class FragmentAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }


    VideoLinkPresenter2 videoPresenter;

    @Override
    public void onVideoLinkClick(final VideoLink videoLink,final String type) {
        // Closing the video dialog runs the same server check a direct choice would, picked by the
        // type string.
        TeachingVideoDialog.show(getSupportFragmentManager(), videoLink.videoLink,type).setOnBackListener(new TeachingVideoDialog.OnBackListener() {
            @Override
            public void onBack() {
                if("reduce".equals(type)){
                    openReduceStep();
                }
                if("share".equals(type)){
                    openShareStep();
                }
                if("recall".equals(type)){
                    openRecallStep();
                }
            }
        });
    }

    @Override
    public void onVideoLinkAllLoaded(VideoLinkAll videoLinkAll) {

    }


    @Override
    public void showGuidePage() {
        // Closes the referral-code dialog if one was created before showing the success dialog.
        if (referralCodeDialog != null) {
            referralCodeDialog.dismiss();
        }

        tipDialog = VoucherSuccessDialog.show(getSupportFragmentManager());
        tipDialog.setOnBackListener(new VoucherSuccessDialog.OnBackListener() {
            @Override
            public void onBack() {
                // Stores the voucher_first preference as false before the guide is shown.
                PrefsUtils.putBooleanPref(getApplicationContext(), "voucher_first", false);
                guidePageDialog = new GuideDialog();
                guidePageDialog.show(getSupportFragmentManager(), "GuidePageDialog");
                Bundle bundle = new Bundle();
                // The guide gets three images and cannot be dismissed by back or outside touch.
                bundle.putIntArray("id", new int[]{R.drawable.guide_img_1, R.drawable.guide_img_2,
                        R.drawable.guide_img_3});
                guidePageDialog.setArguments(bundle);
                guidePageDialog.setCancelable(false);
            }
        });
    }

    @Override
    public void onReferralCodeValidated(ValidVO validVO, String code) {
        // A valid code is saved with the owner number; an invalid one shows a toast and opens a
        // fresh input dialog.
        if (validVO.valid) {
            couponPresenter.saveVideoLink(ownerNum, code);
        } else {
            ToastUtils.showToastWithDuration(this, "推荐码不存在", Toast.LENGTH_SHORT);
            referralCodeDialog = CodeInputDialog.create(getSupportFragmentManager());
            // In this retry dialog every code, an empty one included, goes to validation; there is
            // no empty-code save path here.
            referralCodeDialog.setListener(new CodeInputDialog.CodeInputListener() {
                @Override
                public void onCodeEntered(String code) {
                    couponPresenter.loadValidInfo(code);
                }
            });
        }
    }

    private LoadingDialog loadingDialog;


    /**
     * Creates the dialog lazily; nothing is shown once the activity is finishing, and an already
     * showing dialog keeps its current message.
     */
    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!this.isFinishing()) {
            if (!loadingDialog.isShowing())
                loadingDialog.showLoading(message);
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    @Override
    public boolean isProgressShowing() {
        return loadingDialog.isShowing();
    }

    @Override
    public void showToastInfo(String toastInfo) {
        ToastUtils.showToast(toastInfo);
    }

    @Override
    public void showProgress(String progressInfo) {
        showLoadingDialog(progressInfo);
    }

    @Override
    public void showCancelableProgress(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!this.isFinishing()) {
            if (!loadingDialog.isShowing())
                loadingDialog.showLoading(message);
        }
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }

    /**
     * Shows progress, then asks the server for the owner's running reduce campaigns. Both
     * callbacks hide progress first; an error shows the exception text, a failed reply shows the
     * server message, an over-limit reply shows the limit dialog, and only a success under the
     * limit opens the first step.
     */
    public void openReduceStep(){
        //先去判断析参数接口，通过就跳转，没通过就拒绝
        VoucherApi api = new VoucherApi();
        // Reads the owner number fresh from the application into a local that shadows the field.
        String ownerNum = DlbApplication.getApplication().getOwnerNum();
        showProgress("");
        api.getReduceExceedCount(ownerNum, new ResponseCallback<ExceedCountVO>() {
            @Override
            public void onError(Request call, Exception e) {
                hideProgress();
                showToastInfo(e.toString());
            }

            @Override
            public void onResponse(Object response) {
                hideProgress();
                ApiResponse resp = (ApiResponse) response;
                if (resp.isSuccess()) {
                    ExceedCountVO vo = (ExceedCountVO) resp.getData();
                    if (vo.overLimited()) {
                        showLimitDialog("立减活动", vo.getExceedcount());
                    } else {
                        openActivity(ReduceVoucherStepOneActivity.class);
                    }
                } else {
                    showToastInfo(resp.getMsg());
                }
            }
        });
    }

    public void showLimitDialog(String activityType, int count) {
        hideProgress();
        // activityType is joined into the format string and only the count fills %s. Example:
        // count 2 and "立减活动" give "您有2个进行中的立减活动，暂不能创建新的立减活动".
        String msg = String.format("您有%s个进行中的" + activityType + "，暂不能创建新的" + activityType, String.valueOf(count));
        TwoButtonDialog.create(getSupportFragmentManager(), "系统提示", msg, "取消", "确认", false);
    }

    public void openActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * Same check-then-open flow as openReduceStep, against the share limit and opening the share
     * step.
     */
    public void openShareStep() {
        //先去判断析参数接口，通过就跳转，没通过就拒绝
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
            public void onResponse(Object response) {
                hideProgress();
                ApiResponse resp = (ApiResponse) response;
                if (resp.isSuccess()) {
                    ExceedCountVO vo = (ExceedCountVO) resp.getData();
                    if (vo.overLimited()) {
                        showLimitDialog("分享活动", vo.getExceedcount());
                    } else {
                        openActivity(ShareVoucherStepOneActivity.class);
                    }
                } else {
                    showToastInfo(resp.getMsg());
                }
            }
        });
    }

    /**
     * Same flow against the recall limit, but on success opens through startRecallStepOne so the
     * member figures go along.
     */
    public void openRecallStep() {
        //先去判断析参数接口，通过就跳转，没通过就拒绝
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
            public void onResponse(Object response) {
                hideProgress();
                ApiResponse resp = (ApiResponse) response;
                if (resp.isSuccess()) {
                    ExceedCountVO vo = (ExceedCountVO) resp.getData();
                    if (vo.overLimited()) {
                        showLimitDialog("召回活动", vo.getExceedcount());
                    } else {
                        startRecallStepOne();
                    }
                } else {
                    showToastInfo(resp.getMsg());
                }
            }
        });
    }

    public void startRecallStepOne() {
        Intent intent = new Intent();
        intent.setClass(this, RecallVoucherStepOneActivity.class);
        intent.putExtra("member_total_num", memberTotalNum);
        // The extra named coupon_num carries the shop number.
        intent.putExtra("coupon_num", shopNum);
        intent.putExtra("countmember", memberCount);
        startActivity(intent);
    }

    @Override
    public void showCoupons(ArrayList<CouponVO> couponVOs, boolean isOnline) {

    }

    @Override
    public void setMemberTotal(String totalNum) {
        this.memberTotalNum = totalNum;
        shopVoucherPresenter.loadMemberCount(shopNum, totalNum);
    }

    @Override
    public void setCountMember(String countMember) {
        this.memberCount = countMember;
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, the activity stays open.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases any playing teaching video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }
}
