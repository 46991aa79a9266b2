/*
 * Runs the ordering menu: a category list on the left and a sectioned food list on the right, both
 * built from what ShopPresenter loads into showFoods. Add and reduce taps on the right list change
 * the FoodShopCar singleton; updateCart then refreshes the badge and total, and addView flies an
 * icon to the cart image. Tapping a category scrolls the food list to that section's header.
 * Scrolling the food list in turn highlights the matching category, and the scrollReady flag keeps
 * these two from fighting each other. A payment-success event or a pull-to-refresh clears the cart
 * and reloads the menu through initData. The cash button and cart area open CartDialog, and the
 * search icon opens FoodSearchDialog.
 */
package com.rennelio.customer.ivcvc.activity.ordering;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.ivcvc.adapter.FoodCategoryAdapter;
import com.rennelio.customer.ivcvc.adapter.LeftDeptAdapter;
import com.rennelio.customer.ivcvc.dialog.CartDialog;
import com.rennelio.customer.ivcvc.dialog.FoodSearchDialog;
import com.rennelio.customer.ivcvc.dialog.PackageSelectDialog;
import com.rennelio.customer.ivcvc.bean.EventBusBean;
import com.rennelio.customer.ivcvc.bean.FoodInfo;
import com.rennelio.customer.ivcvc.bean.FoodLeftDept;
import com.rennelio.customer.ivcvc.bean.FoodShopCar;
import com.rennelio.customer.ivcvc.custom.HaveHeaderListView;
import com.rennelio.customer.ivcvc.custom.PointFEvaluator;
import com.rennelio.customer.ivcvc.presenter.ShopPresenter;
import com.rennelio.customer.ivcvc.view.FoodView;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;

import badge.widget.view.NumberBadge;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 店铺菜单页面
 */
public class IvcvcOrderActivity extends DlbBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, FoodView {

    private ListView leftDeptList;//左侧科目列表
    private HaveHeaderListView rightFoodList;//右侧菜品列表
    private TextView totalMoneyView;//总金额
    private Button successButton;//收银
    private RelativeLayout shopCarLayout;//进入购物车
    private RelativeLayout mainLayout;//主布局
    private View titleBack;//返回
    private TextView titleName;//标题栏
    /**
     * Set to false when a category is clicked. The next onScroll, which the resulting setSelection
     * fires, is then skipped and sets it back to true, so the click's highlight is not
     * overwritten.
     */
    private Boolean scrollReady = false;

    private List<FoodLeftDept> leftDepts;//左侧科目
    /**
     * Holds one flag per entry in leftDepts, at the same index. LeftDeptAdapter reads it to show
     * which category is selected.
     */
    private List<Boolean> leftSelected;//左侧科目记录是否被选中
    private List<FoodInfo> foodInfos;
    private LeftDeptAdapter leftDeptAdapter;
    private FoodCategoryAdapter rightFoodAdapter;

    private ImageView huntButton;//搜索
    private ImageView carImage;

    private ShopPresenter foodPresenter;
    private FoodSearchDialog categoryDialog;
    private PackageSelectDialog foodDetailDialog;
    private SwipeRefreshLayout refreshLayout;
    private NumberBadge cartBadge;

    private CartDialog cartDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivcvc_order);

        // Paired with the unregister call in onDestroy. Without it, the cart-dialog and
        // payment-success events would never reach this activity.
        EventBus.getDefault().register(this);
        initViews();
        initData();
        // The badge attaches to shopCarLayout, so it has to be created after initViews has
        // assigned that layout.
        cartBadge = new NumberBadge(this);
        cartBadge.attachTo(shopCarLayout)
                .setTextSize(getResources().getDimensionPixelSize(R.dimen.x24), false)
                .setGravity(Gravity.END | Gravity.TOP);
    }


    private void initData() {
        // Every call, including those after payment success and pull-to-refresh, starts from fresh
        // lists. buildLeftDepts only appends, so it relies on this reset to avoid doubling the
        // categories.
        leftDepts = new ArrayList<>();
        leftSelected = new ArrayList<>();
        foodInfos = new ArrayList<>();
        foodPresenter = new ShopPresenter(this);
        foodPresenter.loadFoods();
    }

    private void initViews() {
        initTitle();
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        leftDeptList = (ListView) findViewById(R.id.lv_left_dept);
        rightFoodList = (HaveHeaderListView) findViewById(R.id.lv_right_food);
        totalMoneyView = (TextView) findViewById(R.id.tv_order_all_money);
        successButton = (Button) findViewById(R.id.btn_order_success);
        shopCarLayout = (RelativeLayout) findViewById(R.id.ll_shop_car);
        carImage = (ImageView) findViewById(R.id.car_image);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh_member);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.normal_red));
        refreshLayout.setOnRefreshListener(this);

        successButton.setOnClickListener(this);
        shopCarLayout.setOnClickListener(this);
    }

    private void initTitle() {
        titleBack = findViewById(R.id.title_back);
        titleName = (TextView) findViewById(R.id.ttile_name);
        huntButton = (ImageView) findViewById(R.id.title_hunt);
        titleBack.setOnClickListener(this);
        huntButton.setOnClickListener(this);
        titleName.setText("点餐");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartDialogCancelRefresh(EventBusBean.one oneEvent) {
        if (cartDialog != null) {
            // This only updates a dialog that was already opened. If the cart was never opened,
            // the event is ignored.
            cartDialog.refreshRemark();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessRefresh(EventBusBean.eight eightEvent) {
        // The cart is cleared before the menu reloads. showFoods then redraws the badge and total
        // from the empty cart.
        FoodShopCar.getInstance().clearFoodList();
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back://返回
                this.finish();
                break;
            case R.id.btn_order_success://收银
            case R.id.ll_shop_car:
                // Both the cash button and the cart area lead here. A new CartDialog is only
                // created when the cart holds at least one food.
                if (FoodShopCar.getInstance().getFoodList().size() == 0) {
                    ToastUtils.showShortToast(DlbApplication.getApplication(), "未选择任何菜品！");
                } else {
                    cartDialog = new CartDialog(this);
                    cartDialog.show();
                }
                break;
            case R.id.title_hunt://搜索
                // The dialog receives whatever foodInfos holds at tap time, which is an empty list
                // until showFoods has run.
                categoryDialog = new FoodSearchDialog(this, foodInfos);
                categoryDialog.show();
                break;
        }
    }

    /**
     * 初始化菜品列表
     */
    private void initRightListeners() {
        // Creates both adapters again from the current leftDepts, leftSelected and foodInfos, and
        // attaches every callback. It is called from showFoods and refreshCart.
        initListeners();
        leftDeptAdapter = new LeftDeptAdapter(this, leftDepts, leftSelected);
        leftDeptList.setAdapter(leftDeptAdapter);
        rightFoodAdapter = new FoodCategoryAdapter(this, leftDepts, foodInfos);
        rightFoodList.setAdapter(rightFoodAdapter);
        rightFoodAdapter.setAddListener(new FoodCategoryAdapter.OnFoodAddListener() {
            @Override
            public void onAdd(FoodInfo.Foods food) {
                updateCart(true, food);
            }
        });
        rightFoodAdapter.setReduceListener(new FoodCategoryAdapter.OnFoodReduceListener() {

            @Override
            public void onReduce(FoodInfo.Foods food) {
                updateCart(false, food);
            }
        });
        rightFoodAdapter.setAnimListener(new FoodCategoryAdapter.OnAddAnimListener() {
            @Override
            public void onAnimate(View view, int position) {
                addView(view);
            }
        });
        rightFoodAdapter.setSpecListener(new FoodCategoryAdapter.OnSpecClickListener() {
            @Override
            public void onSpecClick(FoodInfo.Foods food) {
                foodDetailDialog = new PackageSelectDialog(IvcvcOrderActivity.this, food);
                foodDetailDialog.show();
            }
        });
        rightFoodAdapter.setPicListener(new FoodCategoryAdapter.OnFoodPicClickListener() {
            @Override
            public void onPicClick(String url) {
                // Only URLs ending in one of these lowercase image extensions open the viewer. The
                // check is case-sensitive, so a URL ending in ".JPG" does nothing.
                if (url.endsWith(".jpeg") || url.endsWith(".jpg") ||
                        url.endsWith(".png") || url.endsWith(".bmp") ||
                        url.endsWith(".ico") || url.endsWith(".gif")) {
                    Intent intent = new Intent(IvcvcOrderActivity.this, IvcvcPicShowActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 左右列表选项
     */
    private void initListeners() {
        leftDeptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Blocks the scroll listener from re-highlighting the category while setSelection
                // below moves the right list.
                scrollReady = false;
                for (int i = 0; i < leftDepts.size(); i++) {
                    if (i == position) {
                        leftSelected.set(i, true);
                    } else {
                        leftSelected.set(i, false);
                    }
                }
                leftDeptAdapter.notifyDataSetChanged();
                // Each earlier section takes up its children plus one header row. For example,
                // clicking position 2 when sections 0 and 1 hold 3 and 5 foods gives
                // (3+1)+(5+1)=10, which is the header row of section 2.
                int number = 0;
                for (int i = 0; i < position; i++) {
                    number += rightFoodAdapter.getChildrenCount(i) + 1;
                }
                rightFoodList.setSelection(number);
            }
        });

        rightFoodList.setOnScrollListener(new AbsListView.OnScrollListener() {

            // These are per-listener state, so the left adapter is only notified when the top
            // section actually changes.
            int previousNumber = 0;
            int currentNumber = 0;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                int last = rightFoodList.getLastVisiblePosition();
                switch (i) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        //滚动停止时判断位置
                        if (last == rightFoodList.getCount() - 1) {
                            // When scrolling stops with the last row showing, the left list is
                            // moved with setSelection(130); when the first row shows, it is moved
                            // back to its top.
                            leftDeptList.setSelection(130);
                        }
                        if (rightFoodList.getFirstVisiblePosition() == 0) {
                            leftDeptList.setSelection(0);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                if (scrollReady) {
                    // The loop runs over foodInfos but writes to leftSelected. These sizes match
                    // because buildLeftDepts adds one category per foodInfo.
                    for (int j = 0; j < foodInfos.size(); j++) {
                        // The category under the first visible row of the right list becomes the
                        // only selected one.
                        if (j == rightFoodAdapter.getSectionForPosition(rightFoodList.getFirstVisiblePosition())) {
                            leftSelected.set(j, true);
                            currentNumber = j;
                        } else {
                            leftSelected.set(j, false);
                        }
                    }
                    if (currentNumber != previousNumber) {
                        leftDeptAdapter.notifyDataSetChanged();
                        previousNumber = currentNumber;
                    }
                } else {
                    // The first onScroll after a click, or after the list is attached, only
                    // re-arms the flag.
                    scrollReady = true;
                }
            }
        });
    }

    private void buildLeftDepts() {//左侧列表数据
        for (FoodInfo foodInfo : foodInfos) {
            // Creates one category per FoodInfo, holding its name and its number of foods.
            FoodLeftDept leftDept = new FoodLeftDept(foodInfo.getName(), foodInfo.getFoods().size());
            leftDepts.add(leftDept);
        }

        // Every category starts unselected. With no categories at all, the list is replaced by a
        // single true entry so that set(0, true) has an index to write. Otherwise the first
        // category ends up selected.
        for (int i = 0; i < leftDepts.size(); i++) {
            leftSelected.add(false);
        }
        if (leftSelected == null || leftSelected.size() <= 0) {
            leftSelected = new ArrayList<>();
            leftSelected.add(true);
        }
        leftSelected.set(0, true);
    }

    /**
     * 购物车更新
     */
    public void updateCart(boolean isAdd, FoodInfo.Foods food) {
        // A null food skips any cart change and only refreshes the badge and total, which is how
        // showFoods uses it. A reduce removes by goodsId and only runs when the cart is non-empty.
        if (food != null) {
            if (isAdd) {
                FoodShopCar.getInstance().addFoodList(food);
            } else {
                if (FoodShopCar.getInstance().getFoodList().size() > 0)//防止-1
                    FoodShopCar.getInstance().removeFoodList(food.getGoodsId());
            }
        }
        if (FoodShopCar.getInstance().getFoodList().size() >= 0) {
            // The badge shows the number of entries in the cart list.
            cartBadge.setNumber(FoodShopCar.getInstance().getFoodList().size());
        } else {
            FoodShopCar.getInstance().clearFoodList();
        }
        if (totalMoneyView != null)
            totalMoneyView.setText("¥" + FoodShopCar.getInstance().getAllAmount());
    }

    /**
     * 购物车动画
     */
    public void addView(final View view) {
        // Each of the three arrays receives window coordinates: the tapped view, the cart image
        // and the food list.
        int[] location1 = new int[2];
        int[] localtion2 = new int[2];
        int[] localtion3 = new int[2];
        view.getLocationInWindow(location1);
        carImage.getLocationInWindow(localtion2);
        rightFoodList.getLocationInWindow(localtion3);

        PointF startF = new PointF();
        PointF endF = new PointF();
        PointF controlF = new PointF();
        startF.x = location1[0];
        // The y values are measured from the food list's top, while the x values stay in window
        // coordinates.
        startF.y = location1[1] - localtion3[1];
        endF.x = localtion2[0];
        endF.y = localtion2[1] - localtion3[1];
        // The control point is (end.x, start.y), so the icon arcs toward the cart. For example, a
        // start of (100, 400) and an end of (50, 900) give a control point of (50, 400).
        controlF.x = endF.x;
        controlF.y = startF.y;

        final ImageView viewAnim = new ImageView(this);
        // addView must come first, because it gives the new ImageView the layout params that the
        // next lines resize.
        mainLayout.addView(viewAnim);
        viewAnim.setImageResource(R.drawable.jiahao);//设置动画图片
        viewAnim.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.x56);
        viewAnim.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.x56);
        viewAnim.setVisibility(View.VISIBLE);
        viewAnim.setX(startF.x);
        viewAnim.setY(startF.y);//开始位置
        //开始执行动画
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new PointFEvaluator(controlF), startF, endF);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                viewAnim.setX(pointF.x);
                viewAnim.setY(pointF.y);
                // Logs the tapped view's position on every animation frame.
                Log.i("zhangsan", "viewF:" + view.getX() + "," + view.getY());
            }
        });
        ObjectAnimator scaleX = new ObjectAnimator();
        scaleX = ObjectAnimator.ofFloat(carImage, "scaleX", 0.6f, 1f);
        ObjectAnimator scaleY = new ObjectAnimator();
        scaleY = ObjectAnimator.ofFloat(carImage, "scaleY", 0.6f, 1f);
        scaleX.setInterpolator(new AccelerateInterpolator());
        scaleY.setInterpolator(new AccelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        // The icon's path plays first. After it, the cart image scales from 0.6 to 1 on both axes.
        // setDuration applies 800 ms to each child animator.
        set.play(scaleX).with(scaleY).after(valueAnimator);
        set.setDuration(800);
        set.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The temporary icon is removed when its path ends, so repeated taps do not leave
                // icons behind in mainLayout.
                viewAnim.setVisibility(View.GONE);
                mainLayout.removeView(viewAnim);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    @Override
    public void showFoods(List<FoodInfo> foodInfolist) {
        // Each load resets the package flag. IvcvcDiscountsActivity later reads it with
        // isShowPackage when it submits an order.
        FoodShopCar.getInstance().setShowPackage(false);
        foodInfos = foodInfolist;
        buildLeftDepts();
        initRightListeners();
        // Passing null leaves the cart unchanged and only redraws the badge and total.
        updateCart(true, null);
    }

    /**
     * 菜品列表刷新
     */
    public void refreshCart() {
        // Unlike updateCart, this checks for a null badge, so it is guarded if called before
        // onCreate has created cartBadge.
        if (cartBadge != null) {
            if (FoodShopCar.getInstance().getFoodList().size() >= 0) {
                cartBadge.setNumber(FoodShopCar.getInstance().getFoodList().size());
            }
        }
        if (totalMoneyView != null)
            totalMoneyView.setText("¥" + FoodShopCar.getInstance().getAllAmount());
        // Builds new adapters over the same lists, so the rows are bound again from the current
        // data.
        initRightListeners();
    }


    @Override
    public void onRefresh() {
        // The cart is cleared and the data reloaded. The spinner stops right away rather than
        // waiting for showFoods.
        FoodShopCar.getInstance().clearFoodList();
        initData();
        refreshLayout.setRefreshing(false);
    }
}
