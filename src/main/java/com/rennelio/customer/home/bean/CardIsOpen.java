/*
 * Serializable, so HomeGridViewHolder can pass it as an Intent extra.
 */
package com.rennelio.customer.home.bean;

import java.io.Serializable;

/**
 * 储值卡是否开通 / 核销是否开通 (1 开通, 2 未开通)
 */
public class CardIsOpen implements Serializable {
    public boolean cardIsOpen;
    public int checkIsOpen;
}
