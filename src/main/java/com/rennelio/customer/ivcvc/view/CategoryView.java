/*
 * View contract for a category list; ShopPresenter.loadCategories calls showCategories on success.
 */
package com.rennelio.customer.ivcvc.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.ivcvc.bean.CateListItemVO;

import java.util.List;

public interface CategoryView  extends BaseView {
    void showCategories(List<CateListItemVO> categories);
}
