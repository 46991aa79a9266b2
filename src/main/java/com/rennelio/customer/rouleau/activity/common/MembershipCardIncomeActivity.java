/*
 * Shows a paged list of settlement records for the store number held by the application, fetched
 * through YesterdayIncomePresenter, which reports back through showIncomeList and
 * appendIncomeList. onCreate asks for the first page with an empty page string, and
 * pull-to-refresh asks again with "1". Later pages are requested when scrolling stops on the last
 * row, or when an upward swipe ends while the adapter holds fewer than 10 rows. Pull-to-refresh is
 * enabled only while the first row sits flush at the top, and tapping a header row switches
 * between two texts and flips an arrow.
 */
package com.rennelio.customer.rouleau.activity.common;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.rouleau.adapter.SettleRecordAdapter;
import com.rennelio.customer.rouleau.domain.YesterdayIncomeInfo;
import com.rennelio.customer.rouleau.presenter.YesterdayIncomePresenter;
import com.rennelio.customer.rouleau.view.IncomeView;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员卡昨日入账
 */
public class MembershipCardIncomeActivity extends DlbBaseActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener
                                                                                    ,IncomeView{
    private RelativeLayout settleLayout;
    private TextView settleTextOne;
    private TextView settleTextTwo;
    private ListView incomeList;
    private ImageView arrowIcon;

    private SettleRecordAdapter incomeAdapter; //入账记录列表适配器

    private SwipeRefreshLayout refreshLayout;   //下拉刷新控件

    private String ownerNum; //店号
    /**
     * Each next-page request increments this before it is sent, and a refresh resets it to 1; the
     * presenter receives it as a decimal string.
     */
    private int pageNumber; //页码


    /**
     * These are the only two values settleState takes, and toggleSettleList alternates between
     * them.
     */
    private final int stateOne = 1,
            stateTwo = 2;
    /**
     * It starts at stateTwo, so the toggleSettleList call in onCreate moves it to stateOne, shows
     * settleTextOne and turns the arrow to -180 degrees.
     */
    private int settleState = stateTwo;//结算记录的展开状态

    private YesterdayIncomePresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_card_income);
        ownerNum = DlbApplication.getApplication().getOwnerNum();
        pageNumber = 1;
        setTitleAndReturnRight("");
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh_member);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.normal_red));
        refreshLayout.setOnRefreshListener(this);
        initViews();
        setOnClickListener(this, settleLayout);
        presenter=new YesterdayIncomePresenter(this);
        // The first load passes an empty string in place of a page number.
        presenter.loadYesterdayIncome(ownerNum,"");

        incomeList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // The check runs only once scrolling settles. Each settle with the last row
                // visible advances pageNumber again, so stopping twice at the bottom requests two
                // further pages.
                if (i == SCROLL_STATE_IDLE) {
                    //滚动到 可视的最后一条 是最后一条列表
                    if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1) ) {
                        pageNumber++;
                        presenter.loadYesterdayIncome(ownerNum,pageNumber+"");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // 在顶部
                boolean enable = false;
                // getChildAt(0) is the first row on screen, so refresh is enabled only when that
                // row is position 0 and its top edge is at 0; a list with no rows keeps refresh
                // disabled.
                if (incomeList != null && incomeList.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = incomeList.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = incomeList.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                refreshLayout.setEnabled(enable);
            }
        });
        // This runs before the adapter is set, and only its visible effect matters here: the texts
        // swap and the arrow flips up.
        toggleSettleList();
        // An empty adapter is installed so appendIncomeList has something to add to;
        // showIncomeList replaces it with a new one.
        incomeAdapter=new SettleRecordAdapter(this,new ArrayList<YesterdayIncomeInfo.SettleListBean>());
        incomeList.setAdapter(incomeAdapter);

        // This is compared with the difference between pointer y coordinates, so it is measured in
        // pixels.
        final float distance = 50;//翻页所需的滑动距离
        //上下滑动翻页
        incomeList.setOnTouchListener(new View.OnTouchListener() {
            private float downX = 0, upX = 0, downY = 0, upY = 0; //触屏x、y

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = ev.getX();// x軸距離
                    downY = ev.getY();// y軸距離
                }

                // Example: a touch down at y=400 and up at y=320 gives 80 > 50, so it counts as an
                // upward swipe. Only that case acts, and only while the adapter holds fewer than
                // 10 rows; the other three directions are empty.
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    upX = ev.getX();
                    upY = ev.getY();
                    if (downY - upY > distance) { // 向上滑动
                        if (incomeAdapter.getCount() < 10) {
                            pageNumber++;
                            presenter.loadYesterdayIncome(ownerNum,pageNumber+"");
                        }

                    } else if (upY - downY > distance) { // 向下滑动
                    } else if (downX - upX > distance) { // 向左滑动
                    } else if (upX - downX > distance) { // 向右滑动
                    }
                }
                // Returning false leaves the event to the ListView, so normal scrolling and row
                // taps still work.
                return false;
            }
        });
    }

    /**
     *切换结算记录列表显示状态
     */
    private void toggleSettleList(){
        // Both animations keep their end angle. The arrow therefore rests at -180 after flipping
        // up and at -360, the same as 0, after flipping down.
        RotateAnimation animationUp = createRotateAnimation(0, -180);
        final RotateAnimation animationDown = createRotateAnimation(-180, -360);
        // Clearing the current animation first makes the new rotation start from its own
        // fromDegrees, not from wherever the old one stopped.
        arrowIcon.clearAnimation();
        if (settleState==stateTwo){
            settleTextOne.setVisibility(View.VISIBLE);//收起已结算
            settleTextTwo.setVisibility(View.GONE);

            arrowIcon.startAnimation(animationUp); //箭头上翻
            settleState=stateOne;
        }else if (settleState==stateOne){
            settleTextOne.setVisibility(View.GONE);//显示已结算明细
            settleTextTwo.setVisibility(View.VISIBLE);

            arrowIcon.startAnimation(animationDown); //箭头下翻
            settleState=stateTwo;
        }

    }

    /**
     * 根据旋转角度值 生成以自身中心为轴心的旋转动画效果
     */
    public RotateAnimation createRotateAnimation(float fromDegrees,
                                                 float toDegrees) {

        // The pivot is the view's own centre (0.5, 0.5 relative to self) and the turn lasts 100
        // ms.
        RotateAnimation r1 = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        r1.setFillAfter(true); // 动画结束后保持最终状态
        r1.setDuration(100);
        return r1;
    }

    private void initViews(){
        settleLayout=(RelativeLayout)findViewById(R.id.income_rl_xiaohushisettle);
        settleTextOne=(TextView)findViewById(R.id.xiaohuishi1);
        settleTextTwo=(TextView)findViewById(R.id.xiaohuishi2);
        incomeList=(ListView)findViewById(R.id.income_lv_jilu);
        arrowIcon=(ImageView)findViewById(R.id.income_iv_xiaoties);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_iv_left:
                finish();
                break;
            // Tapping the header row, registered in onCreate, switches the settlement texts and
            // the arrow.
            case R.id.income_rl_xiaohushisettle:
                toggleSettleList();
                break;
        }
    }


    @Override
    public void showIncomeList(List<YesterdayIncomeInfo.SettleListBean> list) {
        // A null list becomes an empty one. Building a new adapter discards any rows appended from
        // earlier pages.
        List<YesterdayIncomeInfo.SettleListBean> instList=list;
        if (list==null){
            instList=new ArrayList<YesterdayIncomeInfo.SettleListBean>();
        }
        incomeAdapter=new SettleRecordAdapter(this,instList);
        incomeList.setAdapter(incomeAdapter);
    }

    @Override
    public void appendIncomeList(List<YesterdayIncomeInfo.SettleListBean> list) {
        // A null page is ignored, so the rows already shown stay as they are.
        if (list!=null){
            incomeAdapter.addItems(list);
            incomeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1. The spinner is stopped right after the request is issued,
        // not when the data arrives.
        pageNumber=1;
        presenter.loadYesterdayIncome(ownerNum,pageNumber+"");
        refreshLayout.setRefreshing(false);
    }
}
