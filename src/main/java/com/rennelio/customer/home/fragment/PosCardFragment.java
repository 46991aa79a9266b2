/*
 * Same list screen as OffCardFragment, loading settlements of product type POS.
 */
package com.rennelio.customer.home.fragment;

/**
 * 刷卡 (POS) 收入的结算明细
 */
public class PosCardFragment extends OffCardFragment {

    @Override
    protected String productType() {
        return "POS";
    }
}
