/*
 * Holds one video link string; unlike VideoLink it is not Serializable.
 */
package com.rennelio.customer.rouleau.domain;

/**
 * 介绍视频链接 (/v1/basic/info/video)
 */
public class VideoLinkAll {
    public String videoLink;
}
