/*
 * Builds the home screen's list from holders that inflate their own layouts, and keeps a reference
 * to the last holder of each kind it created. Content arrives later through the setters, which
 * forward to the kept holder. A setter drops its data without storing it when that holder does not
 * exist yet or the value is null. Callers must therefore push data after the list has created its
 * rows, and onBindViewHolder adds nothing on rebind.
 */
package com.rennelio.customer.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rennelio.customer.base.holder.BaseViewHolder;
import com.rennelio.customer.home.bean.AppListVO;
import com.rennelio.customer.home.bean.CardIsOpen;
import com.rennelio.customer.home.bean.HomeBannerHolder;
import com.rennelio.customer.home.bean.HomeGridViewHolder;
import com.rennelio.customer.home.bean.HomeOrderHolder;
import com.rennelio.customer.home.bean.NativeListVO;
import com.rennelio.customer.home.bean.TodayDataVO;
import com.rennelio.customer_df.R;

public class HomeMultiTypeAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * View type ids; getItemViewType only ever returns the grid and order types or -1.
     */
    private final int TYPE_BANNER = 1002;
    private final int TYPE_ORDER = 1003;
    private final int TYPE_GRID = 1004;

    private HomeBannerHolder bannerHolder;
    private HomeOrderHolder orderHolder;
    private HomeGridViewHolder gridHolder;

    public HomeMultiTypeAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // Two rows: the grid at position 0 and the order summary at position 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // position 0 shows the grid, positions 1 and 2 the order summary
        int t = -1;
        switch (position) {
            case 0:
                t = TYPE_GRID;
                break;
            case 1:
            case 2:
                t = TYPE_ORDER;
                break;
        }
        // -1 is returned for positions outside 0–2, and createHomeViewHolder returns null for that
        // type.
        return t;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder h = (BaseViewHolder) holder;
        bindHomeViewHolder(h, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHomeViewHolder(parent, viewType);
    }

    public BaseViewHolder createHomeViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_BANNER) {
            // Each creation overwrites the kept reference, so if the RecyclerView creates a second
            // holder of one type, the setters reach only the newest one.
            bannerHolder = new HomeBannerHolder(context, R.layout.item_home_banner, parent);
            return bannerHolder;
        }
        if (viewType == TYPE_ORDER) {
            orderHolder = new HomeOrderHolder(context, R.layout.item_home_order, parent);
            return orderHolder;
        }

        if (viewType == TYPE_GRID) {
            gridHolder = new HomeGridViewHolder(context, R.layout.item_home_grid, parent);
            return gridHolder;
        }
        return null;
    }

    // Holders receive their data through the setters below
    public void bindHomeViewHolder(BaseViewHolder holder, int position) {
    }


    public void setTodayData(TodayDataVO todayData) {
        // Data sent before the order holder exists is lost, not queued for later.
        if (orderHolder == null) return;
        if (todayData == null) return;
        orderHolder.setData(todayData);
    }

    public void setVipInfo(String money) {
        if (orderHolder == null) return;
        if (money == null) return;
        orderHolder.setVip(money);
    }

    public void setCardData(CardIsOpen isB) {
        if (gridHolder == null) return;
        if (isB == null) return;
        gridHolder.setData(isB);
    }

    /**
     * The card flag is applied whenever it is non-null, even if the app list is null, and the app
     * list is applied after it.
     */
    public void setCardData(CardIsOpen isB, AppListVO appList) {
        if (gridHolder == null) return;
        if (isB != null) gridHolder.setData(isB);
        if (appList == null) return;
        gridHolder.setData(appList);
    }

    /**
     * Same order as the app-list overload: the flag first if present, then the native list if
     * present.
     */
    public void setCardData(CardIsOpen isB, NativeListVO nativeList) {
        if (gridHolder == null) return;
        if (isB != null) gridHolder.setData(isB);
        if (nativeList == null) return;
        gridHolder.setData(nativeList);
    }

    public void resetGridList() {
        // Does nothing until the grid row has been created.
        if (gridHolder != null)
            gridHolder.resetList();
    }
}
