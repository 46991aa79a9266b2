/*
 * Bottom-anchored dialog that shows and edits the shared cart held by the FoodShopCar singleton.
 * The adapter's add and remove callbacks all go through updateCart, which changes the shared list,
 * redraws totals and the list, and calls refreshCart so the owning order activity stays in step.
 * Views must be bound before the window is sized, and the adapter must exist before updateCart
 * runs, since updateCart notifies it. Other buttons toggle the packaging-fee row, open the remark
 * screen, move on to discounts, or empty the cart.
 */
package com.rennelio.customer.ivcvc.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.ivcvc.adapter.FoodCartAdapter;
import com.rennelio.customer.ivcvc.activity.ordering.IvcvcDiscountsActivity;
import com.rennelio.customer.ivcvc.activity.ordering.IvcvcOrderActivity;
import com.rennelio.customer.ivcvc.activity.ordering.IvcvcRemarkActivity;
import com.rennelio.customer.ivcvc.bean.FoodInfo;
import com.rennelio.customer.ivcvc.bean.FoodShopCar;
import com.rennelio.customer.rouleau.view.FormatUtils;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;

public class CartDialog extends Dialog implements View.OnClickListener {
    ListView listView;
    FoodCartAdapter adapter;
    RelativeLayout cartLayout;
    TextView totalMoney, totalNum;
    RelativeLayout remarkLayout;
    Button okButton;
    TextView remarkText;
    TextView packageAmount;
    RelativeLayout packageLayout;
    ImageView messageIcon;
    IvcvcOrderActivity orderActivity;
    TextView backView;
    ImageView huntIcon;

    /**
     * Takes the order activity itself, not a plain Context, because it calls refreshCart on it and
     * launches screens from it.
     */
    public CartDialog(IvcvcOrderActivity context) {
        super(context);
        setCanceledOnTouchOutside(true);
        orderActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);    //不要标题
        this.setContentView(R.layout.cart_dialog);
        bindViews();
        // fitWindow reads cartLayout's params, so it must follow bindViews.
        ViewGroup.LayoutParams params = fitWindow();
        cartLayout.setLayoutParams(params);

        adapter = new FoodCartAdapter(orderActivity, FoodShopCar.getInstance().getCartFoodList(), this);
        listView.setAdapter(adapter);
        // A null food makes updateCart change nothing in the cart and only fill in the labels for
        // the current contents.
        updateCart(true, null);
        adapter.setAddListener(new FoodCartAdapter.OnFoodAddListener() {
            @Override
            public void onFoodAdd(FoodInfo.Foods food, int totalNum) {
                updateCart(true, food);
            }
        });
        adapter.setRemoveListener(new FoodCartAdapter.OnFoodRemoveListener() {
            @Override
            public void onFoodRemove(FoodInfo.Foods food, int totalNum) {
                updateCart(false, food);
                // Closes the dialog once the last entry is removed, so an empty cart is never left
                // showing.
                if(FoodShopCar.getInstance().getFoodList().size()==0){
                   dismiss();
                }
            }
        });
    }

    /**
     * Gives the window a transparent background, bottom gravity and the center animation style,
     * then sizes cartLayout to the full screen width and to the screen height minus the status
     * bar. For example, a 1920-pixel-tall screen with a 72-pixel status bar gives a height of
     * 1848.
     */
    private ViewGroup.LayoutParams fitWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        lp = dialogWindow.getAttributes();
        lp.windowAnimations = R.style.MyDialogAnimationCenter; // 添加动画
        lp.gravity = Gravity.BOTTOM;
        Display display = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        ViewGroup.LayoutParams params = cartLayout.getLayoutParams();   //取控件当前的布局参数

        params.height = dm.heightPixels - getStatusBarHeight();// 高度为屏幕高度减去状态栏高度
        params.width =dm.widthPixels;    //宽度为屏幕宽度

        return params;
    }

    private void bindViews() {
        listView = (ListView) findViewById(R.id.lv_shop_car);
        cartLayout = (RelativeLayout) findViewById(R.id.cart_all_rl);
        totalMoney = (TextView) findViewById(R.id.tv_shop_car_order_all_money);
        totalNum = (TextView) findViewById(R.id.tv_shop_car_order_all_num);
        remarkLayout = (RelativeLayout) findViewById(R.id.rl_add_remark_order);
        okButton = (Button) findViewById(R.id.btn_order_ok);
        remarkText = (TextView) findViewById(R.id.tv_order_all_remark);
        messageIcon = (ImageView) findViewById(R.id.im_infrom_message);
        packageLayout = (RelativeLayout) findViewById(R.id.package_amount_layout);
        packageAmount = (TextView) findViewById(R.id.package_amount);
        backView = (TextView)findViewById(R.id.title_back);
        huntIcon = (ImageView)findViewById(R.id.title_hunt);
        remarkLayout.setOnClickListener(this);
        okButton.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        backView.setOnClickListener(this);
        huntIcon.setOnClickListener(this);
        updatePackageView();
    }

    /**
     * With a non-null food, adds it to the shared list or removes one entry by goods id. Removal
     * is skipped when the list is already empty. All labels, the list and the activity's cart view
     * are redrawn either way.
     */
    public void updateCart(boolean isAdd, FoodInfo.Foods food) {
        if(food!=null){
            if (isAdd) {
                FoodShopCar.getInstance().addFoodList(food);
            } else {
                if (FoodShopCar.getInstance().getFoodList().size() > 0) {
                    FoodShopCar.getInstance().removeFoodList(food.getGoodsId());
                }
            }
        }
        // The fee label is refreshed here as well as in updatePackageView, so it stays current
        // while the fee row is shown.
        if(packageAmount != null){
            packageAmount.setText("" + FormatUtils.formatAmount(FoodShopCar.getInstance().getAllLboxFee()));
        }

        totalMoney.setText("" + FormatUtils.formatAmount(FoodShopCar.getInstance().getAllAmount()));
        // The count shown is the number of entries in the shared food list, one per add.
        totalNum.setText("" + FoodShopCar.getInstance().getFoodList().size());
        adapter.notifyDataSetChanged();
        orderActivity.refreshCart();
    }

    /**
     * Looks up the platform's "status_bar_height" dimension. getIdentifier returns 0 when it is
     * not found, so the result stays 0 and the layout then takes the full screen height.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = orderActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = orderActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_infrom_message:
                // The flag lives on the singleton, so the show or hide choice carries over to
                // later dialogs.
                FoodShopCar.getInstance().setShowPackage(!FoodShopCar.getInstance().isShowPackage());
                updatePackageView();
                break;
            case R.id.title_back:
                cancel();
                break;
            case R.id.rl_add_remark_order:
                orderActivity.startActivity(new Intent(orderActivity, IvcvcRemarkActivity.class));
                break;
            case R.id.btn_order_ok:
                // Confirming with an empty cart only shows a toast. Otherwise the discounts screen
                // opens and the dialog closes.
                if (FoodShopCar.getInstance().getFoodList().size() == 0) {
                    ToastUtils.showShortToast(DlbApplication.getApplication(), "未选择任何菜品！");
                }else{
                    orderActivity.startActivity(new Intent(orderActivity,IvcvcDiscountsActivity.class));
                    dismiss();
                }
                break;
            case R.id.title_hunt:
                // The cart is cleared and the activity refreshed before cancelling, so the order
                // screen already shows an empty cart when the dialog closes.
                FoodShopCar.getInstance().clearFoodList();
                orderActivity.refreshCart();
                cancel();
                break;
        }
    }
    /**
     * Both branches rewrite the total. Only the visible branch also rewrites the packaging-fee
     * amount, since the row is hidden in the other branch.
     */
    private void updatePackageView(){
        if (FoodShopCar.getInstance().isShowPackage()) {
            messageIcon.setImageResource(R.drawable.infrom_open);
            packageLayout.setVisibility(View.VISIBLE);
            packageAmount.setText("" + FormatUtils.formatAmount(FoodShopCar.getInstance().getAllLboxFee()));
            totalMoney.setText("" + FormatUtils.formatAmount(FoodShopCar.getInstance().getAllAmount()));
        } else {
            messageIcon.setImageResource(R.drawable.infrom_close);
            packageLayout.setVisibility(View.GONE);
            totalMoney.setText("" + FormatUtils.formatAmount(FoodShopCar.getInstance().getAllAmount()));
        }
    }

    /**
     * Public and null-guarded, so it can be called before onCreate has bound remarkText. It shows
     * "备注：" followed by the remark when one is set, and the bare label otherwise.
     */
    public void refreshRemark(){
        if(remarkText!=null){
            if(FormatUtils.isNotEmpty(FoodShopCar.getInstance().getOrderRemark())){
                remarkText.setText("备注：" + FoodShopCar.getInstance().getOrderRemark());
            }else{
                remarkText.setText("备注");
            }

        }
    }
}
