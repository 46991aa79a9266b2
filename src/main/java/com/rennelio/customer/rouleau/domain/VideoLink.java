/*
 * Serializable holder for a single video link string.
 */
package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;

/**
 * 教学视频链接 (/v1/basic/info/video/{type})
 */
public class VideoLink implements Serializable {
    public String videoLink;
}
