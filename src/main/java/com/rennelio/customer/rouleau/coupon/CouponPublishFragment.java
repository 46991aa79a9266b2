/*
 * Shows one coupon reduction activity and the shops it covers. onCreate reads the coupon number
 * from the arguments; onCreateView builds the views and asks a CouponActivityPresenter to load the
 * detail for that number. The presenter answers through showDetail, which fills a header view with
 * the name, period, giving days, condition, total, cost side and shop count. showDetail then puts
 * that header above a ShopNameAdapter over the detail's shop list. The root view is cached, so
 * inflation and the load request happen only while rootView is still null.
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
import com.rennelio.customer.rouleau.domain.CouponReduceVO;
import com.rennelio.customer.rouleau.presenter.CouponActivityPresenter;
import com.rennelio.customer.rouleau.view.CouponPublishView;
import com.rennelio.customer_df.R;

/**
 * 优惠券发送
 */
public class CouponPublishFragment extends BaseFragment implements CouponPublishView {
    ListView couponListView;
    CouponActivityPresenter presenter;
    /**
     * Taken from the "coupon_num" argument, empty when that key is absent, and passed unchanged to
     * the presenter.
     */
    String couponNum;

    /**
     * headerView is inflated with no parent so that showDetail can add it to the ListView as a
     * header.
     */
    View rootView, headerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle; with none, getArguments() returns
        // null and this line throws.
        couponNum = getArguments().getString("coupon_num", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated view reuses the cached root, so the detail is not requested again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_coupon_publish, container, false);
            couponListView = (ListView) rootView.findViewById(R.id.list_coupon_information);
            headerView = inflater.inflate(R.layout.layout_coupon_reduce_publish, null, false);
            presenter = new CouponActivityPresenter(this);

            // The presenter replies through showDetail, which uses headerView and couponListView,
            // so both must be set before this call.
            presenter.loadReduceDetail(couponNum);
        }
        return rootView;
    }

    @Override
    public void showDetail(CouponReduceVO.ActivityDetail detail) {
        TextView couponName = (TextView) headerView.findViewById(R.id.privilege_coupon_name);
        TextView startTime = (TextView) headerView.findViewById(R.id.start_privilege_coupon_time);
        TextView endTime = (TextView) headerView.findViewById(R.id.end_privilege_coupon_time);
        TextView makeWeek = (TextView) headerView.findViewById(R.id.make_privilege_coupon_week);
        TextView makeTime = (TextView) headerView.findViewById(R.id.make_privilege_coupon_time);
        TextView cswContent = (TextView) headerView.findViewById(R.id.condition_privilege_coupon);
        TextView allPrivilegeAmount = (TextView) headerView.findViewById(R.id.all_privilege_coupon_amount);
        TextView costPerson = (TextView) headerView.findViewById(R.id.who_privilege_coupon);
        TextView shopAmount = (TextView) headerView.findViewById(R.id.shop_privilege_coupon);

        couponName.setText(detail.getName());
        // The activity time is split by position: characters 0 to 15 are the start and everything
        // from index 17 is the end, skipping one separator at 16. For example, two 16-character
        // stamps joined by one character give a 33-character value. A value shorter than 16
        // characters throws StringIndexOutOfBoundsException.
        String startTimeData = detail.getActivityTime().substring(0, 16);
        String endTimeData = detail.getActivityTime().substring(17, detail.getActivityTime().length());
        startTime.setText("从" + startTimeData);
        endTime.setText("到" + endTimeData);
        int dayCount = detail.getGivingDay().length;
        boolean flag = false;
        StringBuffer weekStr = new StringBuffer();
        for (int i = 0; i < dayCount; i++) {
            String day = detail.getGivingDay()[i];
            flag = false;
            // The seven weekday characters are kept as they are, and both "末" and "七" are shown as
            // "日". Any other entry is skipped. For example, {"一", "七", "x"} builds "周一、周日、".
            switch (day) {
                case "一":
                case "二":
                case "三":
                case "四":
                case "五":
                case "六":
                case "日":
                    flag = true;
                    break;
                case "末":
                case "七":
                    flag = true;
                    day = "日";
                    break;
            }

            if (flag) {
                weekStr.append("周").append(day).append("、");
            }
        }
        // When no day matched, one separator is added so that the substring below has an end of 0,
        // not -1, and the text becomes empty.
        if (weekStr.length() == 0) {
            weekStr.append("、");
        }
        // Drops the trailing "、", so "周一、周日、" is shown as "周一、周日".
        makeWeek.setText(weekStr.toString().substring(0, weekStr.toString().length() - 1));
        makeTime.setText(detail.getGivingTime());
        // For example, a least consume amount of 100 and a voucher amount of 10 read "100元立减10元".
        cswContent.setText(String.format("%s元立减%s元", detail.getLeastConsumeAmount(), detail.getVoucherAmount()));
        // A total of "-1" or "-1.00" is shown as unlimited. Any other string is shown with 元
        // appended.
        if ("-1.00".equals(detail.getTotalAmount()) || "-1".equals(detail.getTotalAmount())) {
            allPrivilegeAmount.setText("不限");
        } else {
            allPrivilegeAmount.setText(String.format("%s元", detail.getTotalAmount()));
        }
        costPerson.setText(detail.getCostSide());
        shopAmount.setText(String.format("%s家", "" + detail.getShopList().size()));
        // The header is added before setAdapter, which ListView requires before Android 4.4.
        couponListView.addHeaderView(headerView);
        couponListView.setDividerHeight(0);
        ShopNameAdapter shopNameAdapter = new ShopNameAdapter(detail.getShopList());
        couponListView.setAdapter(shopNameAdapter);
    }

}
