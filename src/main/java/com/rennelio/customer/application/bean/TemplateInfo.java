/*
 * Serializable voice template for payment announcements: its type and text.
 */
package com.rennelio.customer.application.bean;

import java.io.Serializable;

/**
 * 收款语音模板
 */
public class TemplateInfo implements Serializable {
    public String templateType;
    public String template;
}
