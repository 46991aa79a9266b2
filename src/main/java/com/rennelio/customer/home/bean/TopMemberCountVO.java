/*
 * Public fields with the member counts and avatar URL lists for all time, for today and for the
 * last 30 days.
 */
package com.rennelio.customer.home.bean;

import java.util.List;

/**
 * 会员统计: 全部、今日、近30天 (/v1/member/count/home)
 */
public class TopMemberCountVO {
    public String allMemberCount;
    public String todayMemberCount;
    public String thirtyMemberCount;
    public List<String> allHeadUrlList;
    public List<String> todayHeadUrList;
    public List<String> thirtyHeadUrlList;
}
