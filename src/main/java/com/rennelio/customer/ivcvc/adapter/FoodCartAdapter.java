/*
 * Shows the shopping cart's dishes, one per row, with name, amount and an animated plus/minus
 * button. On every bind, amounts and counts are read from the FoodShopCar singleton by goodsId, so
 * the rows reflect that shared cart rather than state kept in the adapter. Button taps are
 * forwarded with the new count to the optional add and remove listeners. The adapter itself never
 * changes the cart.
 */
package com.rennelio.customer.ivcvc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mcxtzhang.lib.AnimShopButton;
import com.mcxtzhang.lib.IOnAddDelListener;
import com.rennelio.customer.ivcvc.activity.ordering.IvcvcOrderActivity;
import com.rennelio.customer.ivcvc.bean.FoodInfo;
import com.rennelio.customer.ivcvc.bean.FoodShopCar;
import com.rennelio.customer.ivcvc.dialog.CartDialog;
import com.rennelio.customer_df.R;

import java.util.List;

/**
 * 购物车里的菜品（每个菜品一行）：名称、金额和加减按钮
 */
public class FoodCartAdapter extends BaseAdapter {
    /**
     * Used as the context for inflating rows.
     */
    private IvcvcOrderActivity activity;
    private List<FoodInfo.Foods> foods;
    private CartDialog dialog;
    private OnFoodAddListener addListener;
    private OnFoodRemoveListener removeListener;

    public FoodCartAdapter(IvcvcOrderActivity activity, List<FoodInfo.Foods> foods, CartDialog dialog) {
        this.activity = activity;
        this.foods = foods;
        this.dialog = dialog;
    }

    public void setAddListener(OnFoodAddListener addListener) {
        this.addListener = addListener;
    }

    public void setRemoveListener(OnFoodRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public int getCount() {
        return foods.size();
    }

    @Override
    public Object getItem(int position) {
        return foods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_ivcvc_food_cart, parent, false);
        }
        final FoodInfo.Foods food = foods.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_cart_food_name);
        TextView money = (TextView) convertView.findViewById(R.id.tv_cart_food_money);
        AnimShopButton button = (AnimShopButton) convertView.findViewById(R.id.anim_cart_food_num);
        name.setText(food.getName());
        money.setText("¥" + FoodShopCar.getInstance().getFoodAmount(food.getGoodsId()));
        // The old listener belongs to the dish this recycled row showed before. It is removed
        // before the count is restored, and a listener bound to the current dish is attached
        // afterwards.
        button.setOnAddDelListener(null);
        button.setCount(FoodShopCar.getInstance().getFoodCount(food.getGoodsId()));
        button.setOnAddDelListener(new IOnAddDelListener() {
            @Override
            public void onAddSuccess(int count) {
                // count is the button's value after the tap and is passed on as this dish's new
                // total.
                if (addListener != null) addListener.onFoodAdd(food, count);
            }

            // Failed adds and deletes are not forwarded to any listener.
            @Override
            public void onAddFailed(int count, FailType failType) {
            }

            @Override
            public void onDelSuccess(int count) {
                if (removeListener != null) removeListener.onFoodRemove(food, count);
            }

            @Override
            public void onDelFaild(int count, FailType failType) {
            }
        });
        return convertView;
    }

    public interface OnFoodAddListener {
        void onFoodAdd(FoodInfo.Foods food, int totalNum);
    }

    public interface OnFoodRemoveListener {
        void onFoodRemove(FoodInfo.Foods food, int totalNum);
    }
}
