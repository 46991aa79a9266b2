/*
 * Receives the VideoLinkAll, and separately a single VideoLink together with its type string.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.VideoLink;
import com.rennelio.customer.rouleau.domain.VideoLinkAll;

public interface VideoLinkView extends BaseView {
    void onVideoLinkAllLoaded(VideoLinkAll videoLinkAll);

    void onVideoLinkClick(VideoLink videoLink, String type);
}
