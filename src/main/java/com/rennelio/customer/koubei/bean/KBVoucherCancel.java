package com.rennelio.customer.koubei.bean;

import java.io.Serializable;

/**
 * 口碑券撤销结果 (/koubei/voucher/cancel); callers read no member of it
 */
public class KBVoucherCancel implements Serializable {
}
