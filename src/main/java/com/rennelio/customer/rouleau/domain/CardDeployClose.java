package com.rennelio.customer.rouleau.domain;

/**
 * EventBus 事件：储值卡开通成功，关闭开通向导页面
 */
public class CardDeployClose {
}
