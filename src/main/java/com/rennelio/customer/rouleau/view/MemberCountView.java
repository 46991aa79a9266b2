/*
 * Single callback that passes a member count as a string.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;

public interface MemberCountView extends BaseView {
    void setMemberCount(String memberCount);
}
