/*
 * Receives today's and total statistics in separate calls, and chart data as two TreeMaps, so the
 * entries arrive sorted by key.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.CouponStatisticVO;
import java.util.TreeMap;

public interface CouponStatisticView extends BaseView {
    void showTodayStatistic(CouponStatisticVO.StatisticInfo info);

    void showTotalStatistic(CouponStatisticVO.StatisticInfo info);

    void showChartData(TreeMap<String, String> yoyData, TreeMap<String, String> realData);
}
