/*
 * Shows the details of one coupon. onCreate reads the coupon number from the fragment arguments.
 * onCreateView builds the list and header views and asks a CouponRecallPresenter to load the
 * detail. The presenter later calls showCouponDetail, which fills the header and lists the
 * coupon's shops below it. onCreate must run before onCreateView, and showCouponDetail needs the
 * views that onCreateView created.
 */
package com.rennelio.customer.rouleau.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rennelio.customer.base.BaseFragment;
import com.rennelio.customer.rouleau.adapter.ShopNameAdapter;
import com.rennelio.customer.rouleau.domain.CouponDetailInfo;
import com.rennelio.customer.rouleau.presenter.CouponRecallPresenter;
import com.rennelio.customer.rouleau.view.CouponDetailView;
import com.rennelio.customer_df.R;

/**
 * 卡券详情
 */

public class CouponDetailFragment extends BaseFragment implements CouponDetailView {
    /**
     * Cached root view: later onCreateView calls return it unchanged, so the views are built and
     * the detail is requested only once per fragment instance.
     */
    View rootView;
    ListView couponListView;
    /**
     * Inflated on its own, not inside the list layout; it gets filled by showCouponDetail and is
     * then attached as the list's header row.
     */
    View headerView;
    String couponNum;
    CouponRecallPresenter detailPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here; when the "coupon_num" key is absent, couponNum
        // becomes "" and that value is what gets requested.
        couponNum = getArguments().getString("coupon_num", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_coupon_publish, container, false);

            couponListView = (ListView) rootView.findViewById(R.id.list_coupon_information);
            // No parent is given because this view is attached later with addHeaderView, not added
            // to container.
            headerView = inflater.inflate(R.layout.layout_coupon_recall_publish, null, false);

            detailPresenter = new CouponRecallPresenter(this);
            // The load starts only after headerView and couponListView exist, because the callback
            // writes into both.
            detailPresenter.loadCouponDetail(couponNum);
        }

        return rootView;
    }

    @Override
    public void showCouponDetail(CouponDetailInfo detailInfo) {
        TextView name = (TextView) headerView.findViewById(R.id.txt_coupon_name);
        TextView useDay = (TextView) headerView.findViewById(R.id.txt_coupon_use_condition_day);
        TextView amo = (TextView) headerView.findViewById(R.id.txt_coupon_amount);
        TextView useMoney = (TextView) headerView.findViewById(R.id.txt_coupon_use_condition_amount);
        TextView time = (TextView) headerView.findViewById(R.id.txt_valid_time_area);
        TextView valid = (TextView) headerView.findViewById(R.id.txt_valid_days);
        TextView moreDes = (TextView) headerView.findViewById(R.id.txt_coupon_description);
        TextView shopNum = (TextView) headerView.findViewById(R.id.txt_shop_nums);

        name.setText(detailInfo.getName());
        // Each resource template takes exactly one value from the detail object; String.format
        // substitutes it into the localized text.
        useDay.setText(String.format(getString(R.string.variable_days_user), detailInfo.getVoucherValidPeriod()));
        amo.setText(String.format(getString(R.string.variable_money_unit_yuan), detailInfo.getAmount()));
        useMoney.setText(String.format(getString(R.string.variable_money_can_use), detailInfo.getLeastAmount()));
        valid.setText(String.format(getString(R.string.variable_day), detailInfo.getValidDayCount()));
        time.setText(String.format("%s", detailInfo.getUseHour()));
        moreDes.setText(detailInfo.getDesc());
        // The shop count is the size of getShopList(), turned into a string; for example, 3 shops
        // passes "3" to the shop-unit template. The list must not be null.
        shopNum.setText(String.format(getString(R.string.variable_shop_unit), String.valueOf(detailInfo.getShopList().size())));

        // The header is added before setAdapter below; on older Android versions, calling
        // addHeaderView after setAdapter throws an exception.
        couponListView.addHeaderView(headerView);
        // A zero divider height removes the separator lines between the header and the shop rows.
        couponListView.setDividerHeight(0);

        ShopNameAdapter adapter = new ShopNameAdapter(detailInfo.getShopList());
        couponListView.setAdapter(adapter);
    }
}
