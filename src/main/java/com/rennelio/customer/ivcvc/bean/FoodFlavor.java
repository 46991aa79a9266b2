/*
 * Holds one flavor tag, its ID and name, plus a checked flag; the shopping cart sends only the
 * names of checked tags with an order.
 */
package com.rennelio.customer.ivcvc.bean;

import java.io.Serializable;

public class FoodFlavor implements Serializable {
    private String tagsID;
    private String tagName;

    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Null becomes an empty string and is stored, so the ID is never null when read.
     */
    public String getTagsID() {
        if (tagsID == null) {
            tagsID = "";
        }
        return tagsID;
    }

    public void setTagsID(String tagsID) {
        this.tagsID = tagsID;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
