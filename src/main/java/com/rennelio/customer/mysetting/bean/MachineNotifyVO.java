/*
 * Wraps the list of bound machines; each entry exposes serial, machine and virtual machine numbers
 * through getters only, with no setters, so other code cannot change them.
 */
package com.rennelio.customer.mysetting.bean;

import java.util.List;

/** Bound machines (table cards). */
public class MachineNotifyVO {
    public List<BindList> bindList;

    public static class BindList {
        private String serialNum;
        private String machineNum;
        private String virtualMachineNum;

        public String getSerialNum() {
            return serialNum;
        }

        public String getMachineNum() {
            return machineNum;
        }

        public String getVirtualMachineNum() {
            return virtualMachineNum;
        }
    }
}
