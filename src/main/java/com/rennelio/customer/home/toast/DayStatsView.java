/*
 * View contract extending BaseView with five callbacks, each taking one result: a day count, a
 * completion value with a refresh flag, today's data, a CheckOpen object and a plain boolean flag.
 */
package com.rennelio.customer.home.toast;

import com.rennelio.customer.base.bean.currentDayCountVo;
import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.certification.bean.CompletionVO;
import com.rennelio.customer.home.bean.TodayDataVO;
import com.rennelio.customer.rouleau.domain.CheckOpen;

public interface DayStatsView extends BaseView {

    void showDayCount(currentDayCountVo dayCount);

    void showCompletion(CompletionVO completion, boolean refresh);

    void showTodayData(TodayDataVO returnData);

    void showCheckOpen(CheckOpen checkOpen);

    void showDayFlag(boolean checkOpen);
}
