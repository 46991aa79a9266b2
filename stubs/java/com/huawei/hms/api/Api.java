package com.huawei.hms.api;

/** Stand-in for HMS 2.x's API key (Huawei push SDK; no registry here serves it). */
public class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getApiName() {
        return name;
    }
}
