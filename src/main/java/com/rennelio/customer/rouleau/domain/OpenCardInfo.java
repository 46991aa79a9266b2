package com.rennelio.customer.rouleau.domain;

/**
 * 储值卡是否开通 (/v1/card/kind/isopen/{shopNum}); 也作为 EventBus 事件
 */
public class OpenCardInfo {
    public boolean isOpen;
}
