/*
 * One flag, held as a primitive boolean, so it reads false whenever it was never set.
 */
package com.rennelio.customer.rouleau.domain;

/**
 * 核销是否开通 (/v1/check/open/{customerNum})
 */
public class CheckOpen {
    public boolean isopen;
}
