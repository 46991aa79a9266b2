/*
 * Serializable wrapper for a list of clerks, each with a read-only name, login id and user number;
 * the list is null until filled.
 */
package com.rennelio.customer.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 店员列表
 */
public class ClerksVO implements Serializable {
    private List<Clerks> clerks;

    public List<Clerks> getClerks() {
        return clerks;
    }

    /**
     * Static nested, so entries need no outer ClerksVO instance and serialize on their own.
     */
    public static class Clerks implements Serializable {
        private String name;
        private String loginId;
        private String userNum;

        public String getName() {
            return name;
        }

        public String getLoginId() {
            return loginId;
        }

        public String getUserNum() {
            return userNum;
        }
    }
}
