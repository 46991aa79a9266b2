/*
 * Full-height search dialog over every food in the given categories. The constructor flattens all
 * categories into one list once. Each text change then filters that list by whether a food name's
 * pinyin initials start with the typed text, and the matches are pushed into the adapter. Add and
 * reduce taps are passed to the order activity's updateCart, so cart changes follow the same path
 * as elsewhere on the order screen.
 */
package com.rennelio.customer.ivcvc.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.rennelio.customer.ivcvc.adapter.FoodSearchAdapter;
import com.rennelio.customer.ivcvc.activity.ordering.IvcvcOrderActivity;
import com.rennelio.customer.ivcvc.bean.FoodInfo;
import com.rennelio.customer.utils.PinyinInitials;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

public class FoodSearchDialog extends Dialog implements View.OnClickListener {
    ListView listView;
    FoodSearchAdapter adapter;
    RelativeLayout cartLayout;
    EditText searchInput;
    ImageView emptyIcon;
    /**
     * Filled once in the constructor, so foods added to foodInfos later are not searched.
     */
    List<FoodInfo.Foods> allFoods = new ArrayList<>();
    /**
     * Only the adapter's first, empty list. Later results are handed over through setFoods.
     */
    List<FoodInfo.Foods> searchResults = new ArrayList<>();
    IvcvcOrderActivity orderActivity;
    View backView;
    List<FoodInfo> foodInfos;

    public FoodSearchDialog(IvcvcOrderActivity context, List<FoodInfo> foodInfos) {
        super(context);
        setCanceledOnTouchOutside(true);
        orderActivity = context;
        this.foodInfos = foodInfos;
        // foodInfos must be non-null here; each category's foods are appended in category order.
        for (int i = 0; i < this.foodInfos.size(); i++) {
            allFoods.addAll(this.foodInfos.get(i).getFoods());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);    //不要标题
        this.setContentView(R.layout.search_food_dialog);
        bindViews();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setAttributes(lp);
        // Unlike the cart dialog, the background is opaque white, so the content behind does not
        // show through.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));//设置window背景色为白色

        lp = dialogWindow.getAttributes();
        lp.windowAnimations = R.style.MyDialogAnimationCenter; // 添加动画
        lp.gravity = Gravity.BOTTOM;
        Display display = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        ViewGroup.LayoutParams params = cartLayout.getLayoutParams();   //取控件当前的布局参数

        // Same sizing as the cart dialog: screen height minus status bar, full width.
        params.height = dm.heightPixels - getStatusBarHeight();// 高度为屏幕高度减去状态栏高度
        params.width = dm.widthPixels;    //宽度为屏幕宽度
        cartLayout.setLayoutParams(params);
        adapter = new FoodSearchAdapter(orderActivity, searchResults);
        listView.setAdapter(adapter);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rescans all foods on every keystroke. This local list shadows the field of the
                // same name.
                List<FoodInfo.Foods> searchResults = searchFoods(s.toString());
                // An empty input returns no matches, so clearing the box shows the empty icon.
                if (searchResults.size()>0){
                    emptyIcon.setVisibility(View.GONE);
                }else{
                    emptyIcon.setVisibility(View.VISIBLE);
                }
                adapter.setFoods(searchResults);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        adapter.setAddListener(new FoodSearchAdapter.OnAddListener() {
            @Override
            public void onAdd(FoodInfo.Foods food, int num) {
                // Quantity changes go through the activity, so the shared cart and the order
                // screen update together.
                orderActivity.updateCart(true, food);
            }
        });
        adapter.setReduceListener(new FoodSearchAdapter.OnReduceListener() {
            @Override
            public void onReduce(FoodInfo.Foods food, int num) {
                orderActivity.updateCart(false, food);
            }
        });
    }

    private void bindViews() {
        listView = (ListView) findViewById(R.id.lv_shop_search);
        backView = findViewById(R.id.title_back);
        cartLayout = (RelativeLayout) findViewById(R.id.cart_all_rl);
        searchInput = (EditText) findViewById(R.id.et_search_food);
        emptyIcon = (ImageView) findViewById(R.id.img_no_search);
        backView.setOnClickListener(this);
    }

    /**
     * Returns an empty list for empty input rather than every food. Otherwise it keeps, in their
     * original order, each food whose name's pinyin initials begin with the input; the match is
     * case-sensitive. If a name's initials came out as "abc", then "a" and "ab" would match but
     * "b" would not.
     */
    public List<FoodInfo.Foods> searchFoods(String input) {
        List<FoodInfo.Foods> results = new ArrayList<>();
        if (input.length() == 0) {
            return results;
        }
        for (int i = 0; i < allFoods.size(); i++) {
            String initials = PinyinInitials.toPinyinInitials(allFoods.get(i).getName());
            if (initials.startsWith(input)) {
                results.add(allFoods.get(i));
            }
        }
        return results;
    }

    /**
     * Returns 0 when the platform dimension is missing, which makes the dialog take the full
     * screen height.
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
            case R.id.title_back:
                dismiss();
                break;
        }
    }

}
