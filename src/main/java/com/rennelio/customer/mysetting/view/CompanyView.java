/*
 * Contract extending BaseView with two callbacks, one taking a CompanySetupVO and one taking a
 * CompanyVO.
 */
package com.rennelio.customer.mysetting.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.mysetting.bean.CompanySetupVO;
import com.rennelio.customer.mysetting.bean.CompanyVO;

public interface CompanyView extends BaseView {

   public void showCompanySetup(CompanySetupVO companySetupVO);
   
   public void showCompany(CompanyVO companyVO);

}
