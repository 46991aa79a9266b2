/*
 * Contract extending BaseView that receives a list of ListBeanVO items. It also has a pair of
 * no-argument methods to show and hide loading.
 */
package com.rennelio.customer.mysetting.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.mysetting.bean.ListBeanVO;

import java.util.List;

public interface ListBeanView extends BaseView {
  public void showListBeans(List<ListBeanVO> beanlist);

  public void showLoading();

  public void hideLoading();
}
