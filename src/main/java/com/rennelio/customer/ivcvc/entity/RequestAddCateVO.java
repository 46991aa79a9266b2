/*
 * Request body for changing a series. It carries the series fields plus the customer number and
 * store id inherited from BaseRequestVO, all fixed in the constructor.
 */
package com.rennelio.customer.ivcvc.entity;

/**
 * 添加/编辑/删除系列
 */
public class RequestAddCateVO extends BaseRequestVO {
    private String classify;
    private String userId;
    private String code;
    private String cateId;
    private String cateName;

    public RequestAddCateVO(String classify, String userId, String code, String cateId, String cateName) {
        this.classify = classify;
        this.userId = userId;
        this.code = code;
        this.cateId = cateId;
        this.cateName = cateName;
    }
}
