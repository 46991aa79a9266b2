package com.rennelio.customer.rouleau.event;

/**
 * 活动创建流程结束
 */
public class CouponFinishEvent {
}
