/*
 * One callback that hands the loaded VideoLinkAll to the intro screen.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.VideoLinkAll;

/**
 * 储值卡介绍页：视频链接
 */
public interface CardIntroduceView extends BaseView {
    void onVideoLinkLoaded(VideoLinkAll videoLinkAll);
}
