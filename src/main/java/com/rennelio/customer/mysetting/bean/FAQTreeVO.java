/*
 * Nested tree: each FaqTree pairs one group, with its icon URL and name, with its list of
 * questions, each given by name and number.
 */
package com.rennelio.customer.mysetting.bean;

import java.util.List;

/** FAQ groups and the questions of each. */
public class FAQTreeVO {
    public List<FaqTree> faqTree;

    public static class FaqTree {
        public FaqGroup faqGroup;
        public List<FaqList> faqList;

        public static class FaqGroup {
            public String iconUrl;
            public String name;
        }

        public static class FaqList {
            public String name;
            public String num;
        }
    }
}
