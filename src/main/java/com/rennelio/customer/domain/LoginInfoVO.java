/*
 * Wraps the logged-in user's UserInfo and the merchant's CustomerInfo as one serializable object;
 * userInfo has only a getter, while customerInfo can be replaced through its setter.
 */
package com.rennelio.customer.domain;

import java.io.Serializable;

/**
 * 登录接口返回：用户和商户信息，保存在 login_current_user_name.dat
 */
public class LoginInfoVO implements Serializable {
    private UserInfo userInfo;
    private CustomerInfo customerInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(CustomerInfo customerInfo) {
        this.customerInfo = customerInfo;
    }

    /**
     * Must implement Serializable because it is a non-transient field of LoginInfoVO; otherwise
     * writing the outer object throws NotSerializableException.
     */
    public static class CustomerInfo implements Serializable {
        private String num;
        private String customerNum;
        private String fullName;
        private String cashMode;

        public String getNum() {
            return num;
        }

        public String getCustomerNum() {
            return customerNum;
        }

        public String getFullName() {
            return fullName;
        }

        public String getCashMode() {
            return cashMode;
        }
    }
}
