/*
 * Lists the dishes found by a search as a flat list. Each row shows name, price, monthly sales,
 * stock and picture, plus a quantity control whose count comes from the FoodShopCar singleton. Add
 * and remove taps are forwarded with the dish and its list position to listeners the host sets,
 * and the adapter never writes to the cart itself. setFoods only swaps the list reference, so the
 * caller must trigger a refresh to see the new results.
 */
package com.rennelio.customer.ivcvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennelio.customer.ivcvc.bean.FoodInfo;
import com.rennelio.customer.ivcvc.bean.FoodShopCar;
import com.rennelio.customer_df.R;
import com.mcxtzhang.lib.AnimShopButton;
import com.mcxtzhang.lib.IOnAddDelListener;

import java.util.List;

/** 餐饮搜索页菜品适配器*/
public class FoodSearchAdapter extends BaseAdapter {

    Context context;
    /**
     * Must be non-null: getCount and getView read it without a check.
     */
    private List<FoodInfo.Foods> foods;
    private LayoutInflater inflater;

    /**
     * Either listener may stay null; each is checked before it is called.
     */
    OnAddListener addListener;
    OnReduceListener reduceListener;

    public FoodSearchAdapter(Context context, List<FoodInfo.Foods>list) {
        this.foods = list;
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return foods.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Holders are built once per inflated view by the holder's constructor and reused through the
     * view tag.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FoodSearchViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_item_search_food, parent,false);
            holder = new FoodSearchViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FoodSearchViewHolder) convertView.getTag();
        }

        final FoodInfo.Foods food = foods.get(position);
        holder.nameView.setText(food.getName());
        holder.priceView.setText("¥ " + food.getPrice());
        holder.salesView.setText("月销量 " + food.getSalenum());
        // A negative stock hides the stock label, while zero and above show it.
        if (food.getStock() < 0) {
            holder.stockView.setVisibility(View.GONE);
        } else {
            holder.stockView.setVisibility(View.VISIBLE);
            holder.stockView.setText("库存 " + food.getStock());
        }

        Glide.with(context).load(food.getPicPath()).centerCrop().into(holder.picView);

        holder.specButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //购买数量控件
        holder.comboButton.setCount(
                FoodShopCar.getInstance().getFoodCount(food.getGoodsId()));
        // Replaced on every bind so the callbacks carry the dish and position now shown in this
        // row. Only successful adds and removes are forwarded, and failures are ignored.
        holder.comboButton.setOnAddDelListener(new com.mcxtzhang.lib.IOnAddDelListener() {
            @Override
            public void onAddFailed(int i, IOnAddDelListener.FailType type) {
            }

            @Override
            public void onAddSuccess(int currentNum) {
                if (addListener != null) {
                    addListener.onAdd(food, position);
                }
            }

            @Override
            public void onDelFaild(int i, IOnAddDelListener.FailType type) {
            }

            @Override
            public void onDelSuccess(int currentNum) {
                if (reduceListener != null) {
                    reduceListener.onReduce(food ,position);
                }
            }
        });

        // A stock of exactly 0 swaps the quantity control for a disabled grey button labelled
        // "已售罄". Otherwise the spec button is hidden, so any sold-out styling left on a recycled
        // button stays out of sight.
        if (food.getStock() == 0){
            holder.comboButton.setVisibility(View.GONE);
            holder.specButton.setVisibility(View.VISIBLE);
            holder.specButton.setEnabled(false);
            holder.specButton.setText("已售罄");
            holder.specButton.setBackgroundResource(R.drawable.selector_btn_hui);
        } else {
            holder.comboButton.setVisibility(View.VISIBLE);
            holder.specButton.setVisibility(View.GONE);
        }
        return convertView;

    }

    public void setAddListener(OnAddListener addListener) {
        this.addListener = addListener;
    }

    public void setReduceListener(OnReduceListener reduceListener) {
        this.reduceListener = reduceListener;
    }

    /**
     * No notifyDataSetChanged here; the caller refreshes the list after swapping.
     */
    public void setFoods(List<FoodInfo.Foods> foods) {
        this.foods = foods;
    }

    /**
     * Looks up each subview once when the row is first inflated.
     */
    class FoodSearchViewHolder {
        ImageView picView;
        TextView nameView;
        TextView salesView;
        TextView stockView;
        TextView priceView;
        Button specButton;
        AnimShopButton comboButton;
        FoodSearchViewHolder(View view){
            picView = (ImageView) view.findViewById(R.id.pic);
            nameView = (TextView) view.findViewById(R.id.tv_item_food_name);
            salesView = (TextView) view.findViewById(R.id.tv_item_food_sales);
            stockView = (TextView) view.findViewById(R.id.tv_item_food_num);
            priceView = (TextView) view.findViewById(R.id.tv_item_food_price);
            specButton = (Button) view.findViewById(R.id.btn_select_food_spec);
            comboButton = (AnimShopButton) view.findViewById(R.id.anim_combo_food_num);
        }
    }

    public interface OnAddListener{
        public void onAdd(FoodInfo.Foods food, int position);
    }

    public interface OnReduceListener{
        public void onReduce(FoodInfo.Foods food, int position);
    }
}
