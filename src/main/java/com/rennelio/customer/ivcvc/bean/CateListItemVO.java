/*
 * Holds one category entry as plain strings (an ID, a name, a status and a sort value), with no
 * parsing or checks on any of them.
 */
package com.rennelio.customer.ivcvc.bean;

import java.io.Serializable;

public class CateListItemVO implements Serializable {
    private String CategoryID;
    private String CategoryName;
    private String Status;
    private String Sort;

    /**
     * A null ID is replaced with "0" and written back into the field, so this getter never returns
     * null and later reads also see "0".
     */
    public String getCategoryID() {
        if (CategoryID == null) {
            CategoryID = "0";
        }
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        CategoryID = categoryID;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }


    public String getSort() {
        return Sort;
    }

    public void setSort(String sort) {
        Sort = sort;
    }
}
