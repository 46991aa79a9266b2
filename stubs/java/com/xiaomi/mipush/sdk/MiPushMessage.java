package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/** Stand-in for Xiaomi MiPush's message: its content. */
public class MiPushMessage implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
