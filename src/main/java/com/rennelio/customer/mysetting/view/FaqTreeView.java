/*
 * Contract extending BaseView that receives a list of FAQTreeVO.FaqTree nodes in one call.
 */
package com.rennelio.customer.mysetting.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.mysetting.bean.FAQTreeVO;

import java.util.List;

public interface FaqTreeView extends BaseView {
  void showFaqTree(List<FAQTreeVO.FaqTree> faqTrees);

}
