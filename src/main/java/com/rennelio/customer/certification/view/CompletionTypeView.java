/*
 * Contract for the completion-type screen, which receives the completion type and completion info
 * loaded by CertificationPresenter.
 */
package com.rennelio.customer.certification.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.certification.bean.CompletionInfo;
import com.rennelio.customer.certification.bean.CompletionTypeVO;

public interface CompletionTypeView extends BaseView {
    void showCompletionType(CompletionTypeVO data);
    void showCompletionInfo(CompletionInfo data);
}
