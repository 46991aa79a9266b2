/*
 * Holds the vendor list; each entry carries a systemId, a number and a display name.
 */
package com.rennelio.customer.mysetting.bean;

import java.util.List;

/** The speaker vendors. */
public class CompanyVO {
    public List<ListBean> list;

    public static class ListBean {
        public String systemId;
        public String num;
        public String companyName;
    }
}
