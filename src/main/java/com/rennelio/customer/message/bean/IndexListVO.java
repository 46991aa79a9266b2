/*
 * Holds the popup advert entries. Both classes are Serializable, so the whole list can be
 * serialized together.
 */
package com.rennelio.customer.message.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页弹窗广告列表（AdvertisingActivity 的 "ADV"）
 */
public class IndexListVO implements Serializable {
    /**
     * CampaignPresenter.requestIndexList treats a null or empty list here as no adverts.
     */
    public List<ActivityList> activityList;

    public static class ActivityList implements Serializable {
        public String advertiseActivityNum;
        public String name;
        public String indexImageUrl;
        public String linkUrl;
    }
}
