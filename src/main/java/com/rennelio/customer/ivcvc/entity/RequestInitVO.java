/*
 * Init request pairing one Merchant with a list of StoresList entries, both passed in through the
 * public constructor.
 */
package com.rennelio.customer.ivcvc.entity;

import java.util.List;

public class RequestInitVO extends BaseRequestVO  {

    private Merchant merchant;

    private List<StoresList> storesList;

    private RequestInitVO(){}

    /**
     * Keeps the list reference as given, so later changes to the caller's list remain visible in
     * this request.
     */
    public RequestInitVO(Merchant merchant, List<StoresList> storesList) {
        this.merchant = merchant;
        this.storesList = storesList;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    public List<StoresList> getStoresList() {
        return storesList;
    }

    public void setStoresList(List<StoresList> storesList) {
        this.storesList = storesList;
    }
}
