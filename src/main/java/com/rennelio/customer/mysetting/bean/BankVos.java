package com.rennelio.customer.mysetting.bean;

import java.util.List;

/** Banks, or the branches of one bank. */
public class BankVos {
    public List<BankNameInfo> bank;
    public List<BankNameInfo> subbranch;
}
