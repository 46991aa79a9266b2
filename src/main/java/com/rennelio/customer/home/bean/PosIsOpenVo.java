package com.rennelio.customer.home.bean;

/**
 * POS 服务状态提示 (EventBus 事件)
 */
public class PosIsOpenVo {
    public String posMessage;
}
