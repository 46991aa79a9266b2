/*
 * Keeps online and native apps in two lists, each filled by its own setData overload. After every
 * change the adapter gets a fresh combined list. Ids for both lists come from one counter, and the
 * card status from the third overload is used only when a tap opens the app center.
 */
package com.rennelio.customer.home.bean;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.rennelio.customer.base.holder.BaseViewHolder;
import com.rennelio.customer.custom.DlbGridView;
import com.rennelio.customer.home.activity.AppListActivity;
import com.rennelio.customer.home.adapter.HomeMenuAdapter;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页应用格子: 线上应用在前, 自研应用在后; 点任一格打开应用中心
 */
public class HomeGridViewHolder extends BaseViewHolder implements HomeMenuAdapter.OnMenuItemClickListener {
    private HomeMenuAdapter menuAdapter;
    private List<AppShowVO> appShows = new ArrayList<>();
    private List<AppShowVO> nativeShows = new ArrayList<>();
    private CardIsOpen cardStatus = new CardIsOpen();
    /**
     * One counter serves both lists; resetList empties the lists but keeps this value, so later
     * ids keep rising.
     */
    private int idCounter;

    public HomeGridViewHolder(Context context, int layoutRes, ViewGroup parent) {
        super(context, layoutRes, parent);
        DlbGridView gridView = (DlbGridView) itemView.findViewById(R.id.home_grid_view);
        menuAdapter = new HomeMenuAdapter(context, new ArrayList<AppShowVO>());
        menuAdapter.setOnMenuItemClickListener(this);
        gridView.setAdapter(menuAdapter);
    }

    public void setData(CardIsOpen cardIsOpen) {
        cardStatus = cardIsOpen;
    }

    public void setData(AppListVO appList) {
        for (AppList app : appList.getAppList()) {
            // Online ids are the counter plus 512: starting from 0, two online apps get 512 and
            // 513, and a native app added next gets 2. Entries are appended rather than replaced,
            // so calling this twice without resetList adds them twice; getAppList must be non-null
            // for the loop.
            appShows.add(new AppShowVO(idCounter++ + 512, true, app.getName(), app.getAppNum(), app.getLogoUrl(), app));
        }
        refresh();
    }

    public void setData(NativeListVO nativeList) {
        for (NativeList app : nativeList.getAppList()) {
            nativeShows.add(new AppShowVO(idCounter++, false, app.getName(), app.getNum(), app.getPicRemoteUrl(), app));
        }
        refresh();
    }

    public void resetList() {
        appShows.clear();
        nativeShows.clear();
        refresh();
    }

    private void refresh() {
        List<AppShowVO> all = new ArrayList<>(appShows);
        all.addAll(nativeShows);
        menuAdapter.setApps(all);
    }

    /**
     * num and data are ignored, and only the stored card status travels with the intent.
     */
    @Override
    public void onClick(String num, Object data) {
        // 每一格都进入应用中心, 由它按应用编号打开对应页面
        Intent intent = new Intent(context, AppListActivity.class);
        intent.putExtra("IS_OPEN", cardStatus);
        context.startActivity(intent);
    }
}
