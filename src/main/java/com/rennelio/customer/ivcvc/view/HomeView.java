/*
 * View contract for the home screen: home data, a list of shops and plain text messages.
 */
package com.rennelio.customer.ivcvc.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.ivcvc.bean.HomeDataNewVO;
import com.rennelio.customer.ivcvc.bean.ShopVO;

import java.util.List;

public interface HomeView extends BaseView{


    void showHomeData(HomeDataNewVO data);
    void showShops(List<ShopVO> shops);
    void showMessage(String msg);


}
