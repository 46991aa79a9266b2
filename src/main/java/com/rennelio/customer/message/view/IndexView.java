/*
 * setIndex receives either a list with at least one advert or null, as CampaignPresenter sends it.
 */
package com.rennelio.customer.message.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.message.bean.IndexListVO;

/**
 * 弹窗广告
 */
public interface IndexView extends BaseView {
    void setIndex(IndexListVO indexListVO);
}
