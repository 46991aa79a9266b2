package com.rennelio.customer.mysetting.bean;

/** One FAQ entry: question and answer. */
public class FAQVO {
    public String descriptions;
}
