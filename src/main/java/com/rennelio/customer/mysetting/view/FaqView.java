/*
 * Single-method contract extending BaseView that receives one FAQVO object.
 */
package com.rennelio.customer.mysetting.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.mysetting.bean.FAQVO;

public interface FaqView extends BaseView {

  void showFaq(FAQVO faqvo);
}
