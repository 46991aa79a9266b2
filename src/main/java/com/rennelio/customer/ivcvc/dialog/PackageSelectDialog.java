/*
 * Bottom sheet for choosing how many of one food to add, with its spec options shown in a grid.
 * Each time the dialog is shown, it copies the shared cart list into selectedFoods, adds one unit
 * of the food to the copy, and resets the counter to 1. The counter's add and delete callbacks add
 * or remove entries in that copy and recompute the displayed total. Only OK writes the copy back
 * to FoodShopCar and refreshes the order screen; Cancel drops it.
 */
package com.rennelio.customer.ivcvc.dialog;

import android.app.Dialog;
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
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.ivcvc.adapter.FoodSpecAdapter;
import com.rennelio.customer.ivcvc.activity.ordering.IvcvcOrderActivity;
import com.rennelio.customer.ivcvc.bean.FoodInfo;
import com.rennelio.customer.ivcvc.bean.FoodShopCar;
import com.rennelio.customer.ivcvc.custom.AmountCalculator;
import com.rennelio.customer.rouleau.view.FormatUtils;
import com.rennelio.customer_df.R;
import com.mcxtzhang.lib.AnimShopButton;
import com.mcxtzhang.lib.IOnAddDelListener;

import java.util.ArrayList;
import java.util.List;

public class PackageSelectDialog extends Dialog implements View.OnClickListener {
    RelativeLayout pacageLayout;
    TextView nameText, priceText, totalText;
    Button cancelBtn, okBtn;
    GridView gridView;
    AnimShopButton countButton;
    IvcvcOrderActivity orderActivity;
    List<FoodInfo.Foods> selectedFoods;
    FoodInfo.Foods food;
    FoodSpecAdapter adapter;

    public PackageSelectDialog(IvcvcOrderActivity activity, FoodInfo.Foods foods) {
        super(activity);
        setCanceledOnTouchOutside(true);
        orderActivity = activity;
        food = foods;
        // Registers the food's flavor list under its goods id only when none is stored yet, so an
        // entry that already exists is not overwritten.
        if (!FoodShopCar.getInstance().inMap(food.getGoodsId())) {
            FoodShopCar.getInstance().setFoodInfo(food.getGoodsId(), FoodShopCar.getInstance().getFlavorList(food.getTags()));
        }
        // Built in the constructor but attached to the grid in onCreate, once the views exist.
        adapter = new FoodSpecAdapter(food.getGoodsId(), orderActivity);
    }

    @Override
    protected void onStart() {
        super.onStart();
        selectedFoods = new ArrayList<>();
        // A separate copy, so Cancel leaves the shared cart unchanged.
        selectedFoods.addAll(FoodShopCar.getInstance().getFoodList());
        // Adds the first unit to the copy to match the counter being set to 1 below.
        updateSelection(true, food);

        nameText.setText(food.getName());
        priceText.setText("¥" + food.getPrice());
        // Shows the plain unit price for the count of 1 being set on the next line.
        totalText.setText("¥ " + food.getPrice());
        countButton.setCount(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);    //不要标题
        this.setContentView(R.layout.select_pacage_dialog);
        bindViews();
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
        ViewGroup.LayoutParams params = pacageLayout.getLayoutParams();   //取控件当前的布局参数

        // Integer maths multiplies before dividing: a 1920-pixel-tall screen gives 1920 * 2 / 5 =
        // 768.
        params.height = dm.heightPixels * 2 / 5;// 高度为屏幕高度的五分之二
        params.width =  dm.widthPixels;    //宽度为屏幕宽度
        pacageLayout.setLayoutParams(params);
        gridView.setAdapter(adapter);
    }

    private void bindViews() {
        pacageLayout = (RelativeLayout) findViewById(R.id.rl_selecte_pacage);
        nameText = (TextView) findViewById(R.id.tv_select_food_pacage_name);
        priceText = (TextView) findViewById(R.id.tv_select_food_pacage_price);
        cancelBtn = (Button) findViewById(R.id.btn_select_food_cancel);
        okBtn = (Button) findViewById(R.id.btn_select_food_ok);
        gridView = (GridView) findViewById(R.id.el_food_gridview);
        totalText = (TextView) findViewById(R.id.tv_select_pacage_all_money);
        countButton = (AnimShopButton) findViewById(R.id.anim_combo_food_num);
        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        // Only successful steps change the selection; failed add or delete attempts leave it as it
        // is.
        countButton.setOnAddDelListener(new IOnAddDelListener() {
            @Override
            public void onAddSuccess(int prevCount) {
                updateSelection(true, food);
            }

            @Override
            public void onAddFailed(int currentCount, IOnAddDelListener.FailType countEvent) {

            }

            @Override
            public void onDelSuccess(int prevCount) {
                updateSelection(false, food);
            }

            @Override
            public void onDelFaild(int currentCount, IOnAddDelListener.FailType countEvent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_food_cancel:
                dismiss();
                break;
            case R.id.btn_select_food_ok:
                // Replaces the shared cart list with the working copy, including any entries
                // removed here.
                FoodShopCar.getInstance().setFoodList(selectedFoods);
                orderActivity.refreshCart();
                dismiss();
                break;
        }
    }

    /**
     * Adding appends one entry for the food; removing drops the first entry with the same goods
     * id, when the copy is non-empty. The total is then the parsed unit price times the counter's
     * current count, for example "12.5" and 3 give 37.5. A price that does not parse as a number
     * throws NumberFormatException.
     */
    public void updateSelection(boolean isAdd, FoodInfo.Foods food) {
        if (food != null) {
            if (isAdd) {
                selectedFoods.add(food);
            } else {
                if (selectedFoods.size() > 0) {
                    removeFood(food.getGoodsId());
                }
            }
        }
        int count = countButton.getCount();
        double price = Double.parseDouble(food.getPrice());
        double total = AmountCalculator.calculateAmount(price,count);
        totalText.setText("¥ " + FormatUtils.formatAmount(total));
    }

    /**
     * A null id is ignored. The loop returns right after removing the first match, so the for-each
     * never goes on over the changed list, which would throw ConcurrentModificationException.
     */
    public void removeFood(String poiId) {
        if (poiId == null) {
            return;
        }
        if (selectedFoods == null) {
            selectedFoods = new ArrayList<>();
        }
        if (selectedFoods.size() > 0) {
            for (FoodInfo.Foods temp : selectedFoods) {
                if (poiId.equals(temp.getGoodsId())) {
                    selectedFoods.remove(temp);
                    return;
                }
            }
        }
    }
}
