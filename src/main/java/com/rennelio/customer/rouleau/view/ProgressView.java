/*
 * Shows a guide page, and returns a referral check's ValidVO along with the code that was checked.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.ValidVO;

public interface ProgressView extends BaseView {
    void showGuidePage();

    void onReferralCodeValidated(ValidVO validVO, String code);
}
