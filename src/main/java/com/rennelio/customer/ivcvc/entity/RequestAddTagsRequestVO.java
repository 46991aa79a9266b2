/*
 * Carries a tag add or edit request with a tag name, a tag ID and an action, all as strings, set
 * through the public constructor or later through setters.
 */
package com.rennelio.customer.ivcvc.entity;

public class RequestAddTagsRequestVO extends BaseRequestVO {
    private String tagName;
    private String tagsID;
    private String action;

    /**
     * The private no-arg constructor leaves the three-argument constructor as the only public way
     * to create it.
     */
    private RequestAddTagsRequestVO() {
    }

    public RequestAddTagsRequestVO(String tagName, String tagsID, String action) {
        this.tagName = tagName;
        this.tagsID = tagsID;
        this.action = action;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagsID() {
        return tagsID;
    }

    public void setTagsID(String tagsID) {
        this.tagsID = tagsID;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
