/*
 * View for the activity list: isMore true means append the data to what is shown, false means
 * replace it.
 */
package com.rennelio.customer.message.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.message.bean.ActivityListVO;

/**
 * 活动列表页
 */
public interface CampaignView extends BaseView {
    void showCampaigns(ActivityListVO data, boolean isMore);
}
