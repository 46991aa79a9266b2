/*
 * Carries its four figures as public text fields with no logic, so callers parse them before doing
 * any arithmetic.
 */
package com.rennelio.customer.rouleau.domain;

/**
 * 储值卡汇总 (/v1/card/account/summary/{num}, /v1/bump/listBumpCardSummary/{num})：可用卡数、卡余额、
 * 昨日售卡数、昨日售卡金额；也作为 EventBus 事件（卡种下架后刷新上架列表）
 */
public class DepositcardInfo {
    public String cardAvailabeCount;
    public String cardBalance;
    public String cardYestdayCount;
    public String sumPurchaseAmount;
}
