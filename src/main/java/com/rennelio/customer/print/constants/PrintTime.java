package com.rennelio.customer.print.constants;

/**
 * The query period the H5 summary page sends with its request (its JSON: startDate, endDate).
 */
public class PrintTime {
    private String startDate;
    private String endDate;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
