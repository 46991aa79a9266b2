/*
 * Like CouponStatisticView: two count callbacks take CouponStatisticInfo, and setData takes two
 * key-sorted TreeMaps of chart values.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.CouponStatisticInfo;
import java.util.TreeMap;

public interface CouponStatisticView2 extends BaseView {
    void showTodayCounts(CouponStatisticInfo info);

    void showRecallCounts(CouponStatisticInfo info);

    void setData(TreeMap<String, String> yoyData, TreeMap<String, String> realData);
}
