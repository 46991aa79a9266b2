/*
 * Holds a page of activities as a list of public-field entries, each with an id, name, link, image
 * URL, start and end times, description and status type.
 */
package com.rennelio.customer.message.bean;

import java.util.List;

/**
 * 活动列表
 */
public class ActivityListVO {
    /**
     * May be null if the reply omits it; nothing here gives it a default.
     */
    public List<ActivityResultList> activityResultList;

    public static class ActivityResultList {
        public String advertiseActivityNum;
        public String name;
        public String linkUrl;
        public String articleImageUrl;
        public String gmtStartTime;
        public String gmtEndTime;
        public String description;
        public String statusType;
    }
}
