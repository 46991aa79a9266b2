/*
 * Binds a sectioned menu. Each group is one category whose header shows its name and dish count,
 * and each child row shows one dish with its name, sales, stock, price, picture and a quantity
 * control. The two lists are parallel: group i takes its header name from categories.get(i) and
 * its dishes from foodGroups.get(i). Each time a row binds, its quantity is read from the
 * FoodShopCar singleton. Taps on the quantity control, the spec button and the picture go to
 * listeners the host supplies through the setters, and this class only reads the cart. Rows are
 * recycled through holders kept as view tags, so every bind must set each piece of state again.
 */
package com.rennelio.customer.ivcvc.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennelio.customer.ivcvc.activity.ordering.IvcvcOrderActivity;
import com.rennelio.customer.ivcvc.bean.FoodInfo;
import com.rennelio.customer.ivcvc.bean.FoodLeftDept;
import com.rennelio.customer.ivcvc.bean.FoodShopCar;
import com.rennelio.customer_df.R;
import com.mcxtzhang.lib.AnimShopButton;
import com.mcxtzhang.lib.IOnAddDelListener;

import java.util.ArrayList;
import java.util.List;

public class FoodCategoryAdapter extends SectionAdapter {
    private IvcvcOrderActivity activity;
    /**
     * One entry per group, supplying the header name; its size is the group count.
     */
    private List<FoodLeftDept> categories;
    /**
     * Parallel to categories: entry i holds the dishes of group i, and group i's header and
     * children all index into it.
     */
    private List<FoodInfo> foodGroups;
    private LayoutInflater inflater;

    /**
     * Host callbacks, null until their setters run; the picture, add and reduce callbacks are
     * null-checked before use.
     */
    OnFoodPicClickListener picListener;
    OnFoodAddListener addListener;
    OnFoodReduceListener reduceListener;
    OnSpecClickListener specListener;
    OnAddAnimListener animListener;

    public FoodCategoryAdapter(IvcvcOrderActivity activity,
                               List<FoodLeftDept> categories, List<FoodInfo> foodGroups) {
        // Null lists become empty ones, so the size checks in getGroupCount, getChildrenCount and
        // getGroupView report zero instead of throwing.
        if (categories == null){
            categories = new ArrayList<>();
        }
        if (foodGroups == null) {
            foodGroups = new ArrayList<>();
        }
        this.activity = activity;
        this.categories = categories;
        this.foodGroups = foodGroups;
        // One inflater from the activity serves both the dish rows and the category headers.
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return foodGroups.get(groupPosition).getName();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position inside the group, so the same ids repeat across groups.
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty foodGroups gives every group zero children; otherwise the group index must
        // exist in foodGroups.
        return foodGroups.size()==0?0:foodGroups.get(groupPosition).getFoods().size();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             View convertView, ViewGroup parent) {
        final FoodViewHolder holder;
        // A fresh row finds each subview once and stores them in a holder tag. It also records the
        // spec button's text and background as they come from the layout, before any bind can
        // overwrite them with the sold-out styling.
        if (convertView == null) {
            holder = new FoodViewHolder();
            convertView = inflater.inflate(R.layout.lv_item_right_food, parent,false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_food_name);
            holder.salesView = (TextView) convertView.findViewById(R.id.tv_item_food_sales);
            holder.stockView = (TextView) convertView.findViewById(R.id.tv_item_food_num);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_item_food_price);
            holder.specButton = (Button) convertView.findViewById(R.id.btn_select_food_spec);
            holder.specText = holder.specButton.getText();
            holder.specBackground = holder.specButton.getBackground();
            holder.animLayout = (RelativeLayout) convertView.findViewById(R.id.anim_layout);
            holder.comboButton = (AnimShopButton) convertView.findViewById(R.id.anim_combo_food_num);
            holder.picView = (ImageView) convertView.findViewById(R.id.pic);
            holder.animView = convertView.findViewById(R.id.anim_view);
            convertView.setTag(holder);
        } else {
            holder = (FoodViewHolder) convertView.getTag();
        }

        final FoodInfo.Foods food = foodGroups.get(groupPosition).getFoods().get(childPosition);
        // A non-empty flag is appended in parentheses; for example, name "Tea" with flag "new"
        // shows "Tea(new)".
        if (!TextUtils.isEmpty(food.getFlag())) {
            holder.nameView.setText(food.getName() + "("+food.getFlag()+")");
        } else {
            holder.nameView.setText(""+ food.getName());
        }

        holder.salesView.setText("月销量 " + food.getSalenum());
        // A negative stock hides the stock label. Zero or more shows it as "库存 n", and exactly
        // zero also triggers the sold-out layout further down.
        if (food.getStock() < 0 ) {
            holder.stockView.setVisibility(View.GONE);
        } else {
            holder.stockView.setVisibility(View.VISIBLE);
            holder.stockView.setText("库存 " + food.getStock());
        }

        Glide.with(activity).load(food.getPicPath()).centerCrop().into(holder.picView);
        // The listener is replaced on every bind so that it reports the picture path of the dish
        // now in this row, not of one shown earlier.
        holder.picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picListener != null) {
                    picListener.onPicClick(food.getPicPath());
                }
            }
        });

        holder.priceView.setText("¥" + food.getPrice());

        //数量控件
        holder.comboButton.setCount(
                FoodShopCar.getInstance().getFoodCount(food.getGoodsId()));
        // Captured so the add callback can hand this row's animation view to the animation
        // listener.
        final FoodViewHolder finalHolder = holder;
        // Replaced on every bind so the callbacks act on the dish at this position. A successful
        // add notifies addListener and then requests the fly-in animation with the row's view and
        // child position, and the animation runs only when addListener is set. Failed adds and
        // removes are ignored.
        holder.comboButton.setOnAddDelListener(new com.mcxtzhang.lib.IOnAddDelListener() {
            @Override
            public void onDelSuccess(int i) {
                if (reduceListener != null) {
                    reduceListener.onReduce(food);
                }
            }

            @Override
            public void onAddSuccess(int i) {
                if (addListener != null) {
                    addListener.onAdd(food);
                    animListener.onAnimate(finalHolder.animView, childPosition);
                }
            }

            @Override
            public void onAddFailed(int i, IOnAddDelListener.FailType type) {

            }

            @Override
            public void onDelFaild(int i, IOnAddDelListener.FailType type) {

            }
        });
        // After the new listener is attached, the count is read from the cart again.
        holder.comboButton.setCount(FoodShopCar
                .getInstance().getFoodCount(food.getGoodsId()));

        //多种口味选择
        holder.specButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the whole dish to the host, which shows its spec choices.
                specListener.onSpecClick(food);
            }
        });

        //生成动态的数量选择框
        if (food.getStock() == 0) {
            // A stock of exactly 0 means sold out: the quantity control is hidden, and the spec
            // button is shown disabled with the label "已售罄" and a grey background.
            holder.animLayout.setVisibility(View.GONE);
            holder.specButton.setVisibility(View.VISIBLE);
            holder.specButton.setEnabled(false);
            holder.specButton.setText("已售罄");
            holder.specButton.setBackgroundResource(R.drawable.selector_btn_hui);
        } else {
            // A dish with tags and nothing yet in the cart shows the spec button instead of the
            // quantity control. The button's original text and background are restored because a
            // recycled row may still carry sold-out styling. Negative, untracked stock also
            // reaches this branch.
            if (food.getTags().size() != 0
                    && FoodShopCar.getInstance().getFoodCount(food.getGoodsId()) <= 0){
                holder.animLayout.setVisibility(View.GONE);
                holder.specButton.setVisibility(View.VISIBLE);
                holder.specButton.setEnabled(true);
                holder.specButton.setText(holder.specText);
                holder.specButton.setBackgroundDrawable(holder.specBackground);
            } else{
                // Dishes without tags, or already in the cart, show the quantity control, so
                // further adds and removes go through it.
                holder.animLayout.setVisibility(View.VISIBLE);
                holder.specButton.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, View convertView,
                             ViewGroup parent) {
        HeaderViewHolder header;
        if (convertView == null) {
            header = new HeaderViewHolder();
            convertView = inflater.inflate(
                    R.layout.lv_customize_item_header, parent,false);
            header.titleView = (TextView) convertView
                    .findViewById(R.id.lv_customize_item_header_text);
            convertView.setTag(header);
        } else {
            header = (HeaderViewHolder) convertView.getTag();
        }
        convertView.setClickable(false);
        // The title is written only when both lists are non-empty; otherwise a recycled header
        // keeps its old text. For example, category "Drinks" with 3 dishes shows "Drinks（3）".
        if (categories.size() > 0 && foodGroups.size() > 0) {
            header.titleView.setText(categories.get(groupPosition).getCategoryName()
                    + "（" + foodGroups.get(groupPosition).getFoods().size() + "）");
        }

        return convertView;
    }

    public void setAddListener(OnFoodAddListener addListener) {
        this.addListener = addListener;
    }

    public void setReduceListener(OnFoodReduceListener reduceListener) {
        this.reduceListener = reduceListener;
    }

    public void setSpecListener(OnSpecClickListener specListener) {
        this.specListener = specListener;
    }

    public void setAnimListener(OnAddAnimListener animListener) {
        this.animListener = animListener;
    }

    public void setPicListener(OnFoodPicClickListener picListener) {
        this.picListener = picListener;
    }

    class HeaderViewHolder {
        private TextView titleView;
    }

    /**
     * specText and specBackground keep the layout's own spec button look, so a row reused after
     * showing a sold-out dish can be put back.
     */
    class FoodViewHolder {
        private ImageView picView;//菜品图片
        private TextView nameView;//菜品名称
        private TextView salesView;//菜品月售量
        private TextView stockView;//菜品库存
        private TextView priceView;//菜品售价
        private Button specButton;//菜品规格
        private CharSequence specText;
        private Drawable specBackground;
        private RelativeLayout animLayout;
        private AnimShopButton comboButton;//菜品数量选择套餐
        private View animView;
    }

    public interface OnFoodAddListener{
        public void onAdd(FoodInfo.Foods food);
    }

    public interface OnFoodReduceListener {
        public void onReduce(FoodInfo.Foods food);
    }

    public interface OnAddAnimListener {
        /**
         * childPosition is the row's index within its group, not in the whole list.
         */
        public void onAnimate(View imageView, int childPosition);
    }

    public interface OnSpecClickListener {
        public void onSpecClick(FoodInfo.Foods food);
    }

    public interface OnFoodPicClickListener {
        public void onPicClick(String path);
    }
}
