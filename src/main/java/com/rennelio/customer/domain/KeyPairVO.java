/*
 * Holds the access key, secret key and owner number returned by authorization; only ownerNum has a
 * setter, while the two keys have getters only.
 */
package com.rennelio.customer.domain;

import java.io.Serializable;

/**
 * 授权接口返回的密钥对
 */
public class KeyPairVO implements Serializable {
    private String accessKey;
    private String secretKey;
    private String ownerNum;

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getOwnerNum() {
        return ownerNum;
    }

    public void setOwnerNum(String ownerNum) {
        this.ownerNum = ownerNum;
    }
}
