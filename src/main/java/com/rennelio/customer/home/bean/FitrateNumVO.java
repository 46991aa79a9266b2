/*
 * Response that lists the devices bound to shops. Each FitrateNum pairs a shop number with a
 * serial number and a virtual machine number, and each of these can be read and written through
 * accessors.
 */
package com.rennelio.customer.home.bean;

import java.util.List;

/**
 * 店铺绑定的收款机具 (/virtualmahcine/shop/list)
 */
public class FitrateNumVO {
    public List<FitrateNum> bindList;

    public static class FitrateNum {
        private String shopNum;
        private String serialNum;
        private String virtualMachineNum;

        /**
         * The empty constructor lets an instance be created blank and then filled through the
         * setters.
         */
        public FitrateNum() {
        }

        /**
         * Builds an entry with all three numbers at once.
         */
        public FitrateNum(String shopNum, String serialNum, String virtualMachineNum) {
            this.shopNum = shopNum;
            this.serialNum = serialNum;
            this.virtualMachineNum = virtualMachineNum;
        }

        public String getShopNum() {
            return shopNum;
        }

        public void setShopNum(String shopNum) {
            this.shopNum = shopNum;
        }

        public String getSerialNum() {
            return serialNum;
        }

        public void setSerialNum(String serialNum) {
            this.serialNum = serialNum;
        }

        public String getVirtualMachineNum() {
            return virtualMachineNum;
        }

        public void setVirtualMachineNum(String virtualMachineNum) {
            this.virtualMachineNum = virtualMachineNum;
        }
    }
}
