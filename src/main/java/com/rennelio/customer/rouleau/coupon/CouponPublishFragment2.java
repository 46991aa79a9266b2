/*
 * Shows the details of a published coupon activity. On first view creation it inflates the page
 * and a separate header view, then asks CouponActivityPresenter to load the share detail for the
 * coupon number taken from the fragment arguments. When the presenter calls back through
 * showActivityDetail, the header fields are filled from the detail object and the header is
 * attached to the list. The detail's shop list then becomes the list rows through ShopNameAdapter.
 * The header and list are kept in fields, so the callback can only work after onCreateView has
 * run.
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
import com.rennelio.customer.rouleau.domain.CouponShareVO;
import com.rennelio.customer.rouleau.presenter.CouponActivityPresenter;
import com.rennelio.customer.rouleau.view.CouponPublishView2;
import com.rennelio.customer_df.R;

/**
 * 营销活动 发布详细信息
 */
public class CouponPublishFragment2 extends BaseFragment implements CouponPublishView2 {
    View rootView;
    ListView listView;
    String couponNum;

    CouponActivityPresenter sharePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to an empty string when no coupon number argument is given; the value is
        // passed unchanged to the presenter.
        couponNum = getArguments().getString("coupon_num","");
    }

    View shareHeaderView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and reused on later calls, so the layout inflation and the
        // detail request happen only on this fragment instance's first view creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_coupon_publish, container, false);
            listView = (ListView) rootView.findViewById(R.id.list_coupon_information);

            // Inflated without a parent so it can later be added as a list header in
            // showActivityDetail.
            shareHeaderView = inflater.inflate(R.layout.layout_coupon_share_publish, null,false);

            sharePresenter = new CouponActivityPresenter(this);
            sharePresenter.loadShareDetail(couponNum);
        }
        return rootView;
    }

    @Override
    public void showActivityDetail(CouponShareVO.ActivityDetail detail) {
        TextView shapeCouponName = (TextView)shareHeaderView.findViewById(R.id.shape_coupon_name);
        TextView shapeCouponStartTime=(TextView)shareHeaderView.findViewById(R.id.start_shape_coupon_time);
        TextView shapeCouponEndTime=(TextView) shareHeaderView.findViewById(R.id.end_shape_coupon_time);
        TextView shapeCouponNumber=(TextView) shareHeaderView.findViewById(R.id.shape_coupon_number);
        TextView shapeCouponAmount=(TextView) shareHeaderView.findViewById(R.id.shape_coupon_amount);
        TextView makeShapeCouponWeek=(TextView) shareHeaderView.findViewById(R.id.make_shape_coupon_week);
        TextView makeShapeCouponTime=(TextView) shareHeaderView.findViewById(R.id.make_shape_coupon_time);
        TextView conditionShapeCoupon=(TextView) shareHeaderView.findViewById(R.id.condition_shape_coupon);
        TextView makeShapeCouponRule=(TextView) shareHeaderView.findViewById(R.id.make_shape_coupon_rule);
        TextView validityShapeCoupon=(TextView) shareHeaderView.findViewById(R.id.validity_shape_coupon);
        TextView shopShapeCoupon=(TextView) shareHeaderView.findViewById(R.id.shop_shape_coupon);
        shapeCouponName.setText(detail.getName());
        // The activity time must hold at least 17 characters. Characters 0 to 15 become the start,
        // the character at index 16 is skipped, and the rest becomes the end, so for a
        // 33-character value the end is characters 17 to 32.
        String startTime = detail.getActivityTime().substring(0,16);
        String endTime = detail.getActivityTime().substring(17,detail.getActivityTime().length());
        shapeCouponStartTime.setText("从" + startTime);
        shapeCouponEndTime.setText("到" + endTime);
        shapeCouponNumber.setText(String.format("%s张", detail.getVoucherNum()));
        shapeCouponAmount.setText(String.format("%s元", detail.getVoucherAmount()));
        // Builds the usage-day text: for use days ["一","末"] it becomes "周一、周日、", and the trailing
        // separator is cut below, giving "周一、周日".
        StringBuffer stringBuffer = new StringBuffer();
        for(String week : detail.getUseDay()){
            // Labels outside the listed cases add nothing.
            switch (week){
                case "一":
                case "二":
                case "三":
                case "四":
                case "五":
                case "六":
                case "日":
                    stringBuffer.append("周").append(week).append("、");
                    break;
                // Both of these labels are shown as 周日.
                case "七":
                case "末":
                    stringBuffer.append("周").append("日").append("、");
                    break;
            }
        }
        // With no matching day, a lone separator is added so the trim below yields an empty string
        // instead of failing on a negative length.
        if(stringBuffer.length() == 0)
            stringBuffer.append("、");
        makeShapeCouponWeek.setText(stringBuffer.toString().substring(0,stringBuffer.toString().length()-1));
        makeShapeCouponTime.setText(detail.getUseTime());
        conditionShapeCoupon.setText(String.format("%s元可以使用",detail.getLeastConsumeAmount()));
        makeShapeCouponRule.setText(detail.getUseRule());
        validityShapeCoupon.setText(String.format("%s天", detail.getValidDay()));
        // Shows the number of shops as the count followed by 家.
        shopShapeCoupon.setText(String.format("%s家", detail.getShopList().size() + ""));
        listView.addHeaderView(shareHeaderView);
        listView.setDividerHeight(0);
        ShopNameAdapter shopNameAdapter = new ShopNameAdapter(detail.getShopList());
        listView.setAdapter(shopNameAdapter);
    }
}
