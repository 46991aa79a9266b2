package com.rennelio.customer.print.bean;

/**
 * Print data of the summary page (EventBus event): the per-channel statistics or the member-card summary.
 */
public class PrintQueryDateInfo {
    private final GroupQueryInfoH5 groupQueryInfo;
    private final H5CardPrintInfo h5CardPrintInfo;

    public PrintQueryDateInfo(GroupQueryInfoH5 groupQueryInfo, H5CardPrintInfo h5CardPrintInfo) {
        this.groupQueryInfo = groupQueryInfo;
        this.h5CardPrintInfo = h5CardPrintInfo;
    }

    public GroupQueryInfoH5 getGroupQueryInfo() {
        return groupQueryInfo;
    }

    public H5CardPrintInfo getH5CardPrintInfo() {
        return h5CardPrintInfo;
    }
}
