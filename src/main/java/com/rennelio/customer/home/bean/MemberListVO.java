/*
 * Response with one entry per member: nickname, count, last-day text and avatar URL.
 */
package com.rennelio.customer.home.bean;

import java.util.List;

/**
 * 会员明细 (/v1/member/count/detail)
 */
public class MemberListVO {
    public List<MemberList> memberList;

    public static class MemberList {
        public String nick;
        public String count;
        public String lastDay;
        public String headUrl;
    }
}
