/*
 * Contract for the certification screen: it receives uploaded attachments, submit success and
 * completion info, and supplies the attachment type through getType.
 */
package com.rennelio.customer.certification.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.certification.bean.AttachVO;
import com.rennelio.customer.certification.bean.CompletionInfo;

public interface CertificationView extends BaseView {
    void showAttach(AttachVO data);
    void onUploadSuccess();
    String getType();
    void showCompletionInfo(CompletionInfo data);
}
