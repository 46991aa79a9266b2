/*
 * Shows coupon statistics: today's and cumulative counts and amounts in text fields, plus a
 * two-line chart comparing two time series. onCreate reads the coupon number and type from the
 * arguments and builds CouponStatisticPresenter. onCreateView inflates the layout once and, only
 * when a coupon number is present, starts three presenter loads, which answer through
 * showTodayStatistic, showTotalStatistic and showChartData. Chart data flows from two sorted maps
 * through fillDataLists into entity lists, then through drawChart into chart entries whose x
 * values are 1-based positions. Finally setupChart configures a LineChartEntity, the axis
 * formatters and the marker text.
 */
package com.rennelio.customer.rouleau.coupon;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer.base.BaseFragment;
import com.rennelio.customer.rouleau.chart_3_0_1v.charts.LineChart;
import com.rennelio.customer.rouleau.chart_3_0_1v.components.AxisBase;
import com.rennelio.customer.rouleau.chart_3_0_1v.components.Legend;
import com.rennelio.customer.rouleau.chart_3_0_1v.data.Entry;
import com.rennelio.customer.rouleau.chart_3_0_1v.data.LineDataSet;
import com.rennelio.customer.rouleau.chart_3_0_1v.formatter.IAxisValueFormatter;
import com.rennelio.customer.rouleau.chart_3_0_1v.formatter.IValueFormatter;
import com.rennelio.customer.rouleau.chart_3_0_1v.utils.ViewPortHandler;
import com.rennelio.customer.rouleau.domain.CouponStatisticVO;
import com.rennelio.customer.rouleau.domain.LineChartEntity;
import com.rennelio.customer.rouleau.domain.RealListEntity;
import com.rennelio.customer.rouleau.domain.YoyListEntity;
import com.rennelio.customer.rouleau.presenter.CouponStatisticPresenter;
import com.rennelio.customer.rouleau.view.CouponStatisticView;
import com.rennelio.customer.rouleau.view.CustomMarkerView;
import com.rennelio.customer.rouleau.view.FormatUtils;
import com.rennelio.customer.rouleau.view.LineChartInViewPager;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 营销活动 统计
 */
public class CouponStatisticFragment2 extends BaseFragment implements CouponStatisticView {

    String couponNum;
    String couponType;
    CouponStatisticPresenter statisticPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        couponNum = getArguments().getString("coupon_num", "");
        // No default here, so the type is null when the argument is missing; it is passed to each
        // load as is.
        couponType = getArguments().getString("CouponType");

        statisticPresenter = new CouponStatisticPresenter(this);
    }

    View rootView;

    LineChartInViewPager chart;
    TextView txtAllCouponToday1, txtAllCouponToday2, txtAllCouponToday3, txtAllCouponTodayA, txtAllCouponTodayB, txtAllCouponTodayC;
    TextView txtRemarkToday1, txtRemarkToday2, txtRemarkToday3, txtRemarkTodayA, txtRemarkTodayB;
    TextView titleToday1, titleToday2, titleToday3, titleTodayA, titleTodayB, titleTodayC;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up and loads started only on the first call; later calls return the
        // cached root view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_coupon_statistic, container, false);

            chart = (LineChartInViewPager) rootView.findViewById(R.id.new_lineChart);

            txtAllCouponToday1 = (TextView) rootView.findViewById(R.id.txt_all_coupon_today_1);
            txtAllCouponToday2 = (TextView) rootView.findViewById(R.id.txt_all_coupon_today_2);
            txtAllCouponToday3 = (TextView) rootView.findViewById(R.id.txt_all_coupon_today_3);

            txtRemarkToday1 = (TextView) rootView.findViewById(R.id.txt_remark_all_coupon_today_1);
            txtRemarkToday2 = (TextView) rootView.findViewById(R.id.txt_remark_all_coupon_today_2);
            txtRemarkToday3 = (TextView) rootView.findViewById(R.id.txt_remark_all_coupon_today_3);

            txtAllCouponTodayA = (TextView) rootView.findViewById(R.id.txt_all_coupon_today_a);
            txtAllCouponTodayB = (TextView) rootView.findViewById(R.id.txt_all_coupon_today_b);
            txtAllCouponTodayC = (TextView) rootView.findViewById(R.id.txt_all_coupon_today_c);

            txtRemarkTodayA = (TextView) rootView.findViewById(R.id.txt_remark_all_coupon_today_a);
            txtRemarkTodayB = (TextView) rootView.findViewById(R.id.txt_remark_all_coupon_today_b);

            titleToday1 = (TextView) rootView.findViewById(R.id.title_all_coupon_today_1);
            titleToday2 = (TextView) rootView.findViewById(R.id.title_all_coupon_today_2);
            titleToday3 = (TextView) rootView.findViewById(R.id.title_all_coupon_today_3);

            titleTodayA = (TextView) rootView.findViewById(R.id.title_all_coupon_today_a);
            titleTodayB = (TextView) rootView.findViewById(R.id.title_all_coupon_today_b);
            titleTodayC = (TextView) rootView.findViewById(R.id.title_all_coupon_today_c);

            // Without a coupon number no load is started, so the fields keep their layout text.
            if (!TextUtils.isEmpty(couponNum)) {
                //统计数据
                statisticPresenter.loadStatistic(couponNum, couponType);
                statisticPresenter.loadStatisticDetail(couponNum, couponType);
                statisticPresenter.loadAllSendUseList(couponNum, couponType);
            }
            //清空累计
            ((TextView) rootView.findViewById(R.id.txt_all_coupon_today_2_unit)).setText("");
            ((TextView) rootView.findViewById(R.id.txt_remark_all_coupon_today_2_unit)).setText("");

        }
        return rootView;
    }


    @Override
    public void showTodayStatistic(CouponStatisticVO.StatisticInfo info) {
        txtAllCouponToday1.setText("" + info.getGivenCountCurrentDay());
        // The middle column for today shows a placeholder instead of a value, matching the unit
        // labels cleared in onCreateView.
        txtAllCouponToday2.setText("--");
        txtAllCouponToday3.setText("" + info.getUsedCountCurrentDay());

        txtRemarkToday1.setText("" + info.getGivenAmountCurrentDay());
        txtRemarkToday2.setText("--");
        txtRemarkToday3.setText("" + info.getUsedAmountCurrentDay());
    }

    @Override
    public void showTotalStatistic(CouponStatisticVO.StatisticInfo info) {
        txtAllCouponTodayA.setText("" + info.getGivenCount());
        txtAllCouponTodayB.setText("" + info.getUsedCount());
        // The use rate is shown as given, with a percent sign appended.
        txtAllCouponTodayC.setText(info.getUseRate() + "%");
        txtRemarkTodayA.setText("" + info.getGivenAmount());
        txtRemarkTodayB.setText("" + info.getUsedAmount());
    }

    @Override
    public void showChartData(TreeMap<String, String> yoyMap, TreeMap<String, String> realMap) {
        // The lists must be rebuilt before drawing because drawChart reads yoyList and realList.
        fillDataLists(yoyMap, realMap);
        drawChart();
    }

    /**
     * These hold only the last item visited by the loops in drawChart.
     */
    private YoyListEntity currentYoy;
    private RealListEntity currentReal;
    private List<Entry> yoyEntries;
    private List<Entry> realEntries;
    private List<YoyListEntity> yoyList;
    private List<RealListEntity> realList;

    /**
     * Kept across calls: fillDataLists merges each new map into these, so keys from earlier calls
     * stay and a repeated key takes the newer value. Being TreeMaps, they iterate in ascending key
     * order, which sets the order of points on the chart.
     */
    TreeMap<String, String> yoyMap = new TreeMap<>();
    TreeMap<String, String> realMap = new TreeMap<>();

    /**
     * 填充数据到list容器中
     */
    public void fillDataLists(TreeMap<String, String> tempYoyMap, TreeMap<String, String> tempRealMap) {
        yoyMap.putAll(tempYoyMap);
        realMap.putAll(tempRealMap);
        // New lists are built on each call from the whole merged maps.
        yoyList = new ArrayList<>();
        realList = new ArrayList<>();
        for (String key : yoyMap.keySet()) {
            // Each key must have at least 5 characters. The first 5 are dropped and the rest
            // becomes the axis label, so a 10-character key keeps its last 5.
            String time = key.substring(5, key.length());
            String amount = yoyMap.get(key);
            YoyListEntity yoyListEntity;
            yoyListEntity = new YoyListEntity(time, amount);
            yoyList.add(yoyListEntity);
        }

        for (String key : realMap.keySet()) {
            String time = key.substring(5, key.length());
            String amount = realMap.get(key);
            RealListEntity realListEntity = new RealListEntity(time, amount);
            realList.add(realListEntity);
        }
    }

    /**
     * 处理数据并绘制
     */
    public void drawChart() {
        yoyEntries = new ArrayList<>();
        realEntries = new ArrayList<>();
        // Entry x is i + 1, so x values are 1-based list positions. A null amount skips the entry
        // but i still advances, keeping later x values aligned: amounts ["5", null, "7"] give
        // entries (1,5) and (3,7).
        for (int i = 0; i < yoyList.size(); i++) {
            currentYoy = yoyList.get(i);
            String amountTemp = currentYoy.amount;
            if (amountTemp != null) {
                float amount = 0.00f;
                try {
                    // An unparsable amount stays 0 and is still plotted.
                    amount = Float.parseFloat(amountTemp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Entry entry = new Entry(i + 1, amount);
                yoyEntries.add(entry);
            }
        }
        // Same conversion for the second series, with x counted from 1 in the same way.
        for (int i = 0; i < realList.size(); i++) {
            currentReal = realList.get(i);
            String amountTemp = currentReal.amount;
            if (amountTemp != null) {
                float amount = 0.00f;
                try {
                    amount = Float.parseFloat(amountTemp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Entry entry = new Entry(i + 1, amount);
                realEntries.add(entry);
            }
        }
        // Index 0 of the drawables pairs with index 0 of lineColors, and index 1 with index 1;
        // both arrays reach applyFill together.
        Drawable[] drawables = new Drawable[2];
        drawables[0] = ContextCompat.getDrawable(getContext(), R.drawable.chart_thisyear_blue);
        drawables[1] = ContextCompat.getDrawable(getContext(), R.drawable.chart_callserice_call_casecount);

        int[] lineColors = new int[2];
        lineColors[0] = Color.parseColor("#fb6b4f");
        lineColors[1] = Color.parseColor("#81d451");

        String unit = "";

        // Both series names are empty strings.
        String[] names = new String[2];
        names[0] = "";
        names[1] = "";

        setupChart(yoyList, realList, chart,  lineColors, drawables, unit, yoyEntries, realEntries, names);
    }

    private void setupChart(List<YoyListEntity> yoyList, List<RealListEntity> realList, LineChart chart,
                            int[] lineColors,
                            Drawable[] drawables, final String unit,
                            List<Entry> yoyEntries, List<Entry> realEntries, String[] names) {
        //new创建完后记得在此对LineChartEntity进行配置
        List<Entry>[] data = new ArrayList[2];

        // The real series goes in slot 0 and the yoy series in slot 1. The raw casts hold because
        // drawChart builds both lists as ArrayList.
        data[0] = (ArrayList) realEntries;
        data[1] = (ArrayList) yoyEntries;

        LineChartEntity entity = new LineChartEntity(chart, data, names, lineColors,
                Color.parseColor("#999999"), 12f);

        //相关设置
        entity.drawCircle(true);
        // Sets the smallest x scale to 4 and leaves y at 1.
        chart.setScaleMinima(4f, 1f);
        applyFill(entity, drawables, lineColors);
        entity.setLineMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        entity.initLegend(Legend.LegendForm.CIRCLE, 12f, Color.parseColor("#999999"));
        entity.updateLegendOrientation(Legend.LegendVerticalAlignment.BOTTOM,
                Legend.LegendHorizontalAlignment.RIGHT, Legend.LegendOrientation.HORIZONTAL);

        IAxisValueFormatter xAxisValueFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Maps a 1-based x value back to a 0-based index into yoyList, so x = 3 shows the
                // label of yoyList.get(2). Axis labels come from the yoy series only, and x must
                // lie between 1 and its size.
                return yoyList.get((int) value - 1).time;
            }
        };
        // Both this formatter and the value formatter append unit, which drawChart passes as an
        // empty string.
        IAxisValueFormatter yAxisValueFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return value + unit;
            }
        };
        entity.setAxisFormatter(xAxisValueFormatter, yAxisValueFormatter);

        //数据显示格式
        IValueFormatter dataValueFormatter = new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return value + unit;
            }
        };
        entity.setDataValueFormatter(dataValueFormatter);

        //标记展示与编辑
        final CustomMarkerView marker = new CustomMarkerView(getContext(), R.layout.custom_marker_view_layout);
        marker.setCallBack(new CustomMarkerView.MarkerCallBack() {
            @Override
            public void onValueSelected(float x, String textContent) {
                // The x value is truncated to a position. The marker returns early when it is
                // negative or past both lists; otherwise it replaces the incoming text with one
                // line per series that reaches that position. With 7 yoy items and 5 real items, x
                // = 6 shows only the yoy line; with the sizes swapped, the text starts with a line
                // break.
                int index = (int) x;
                if (index < 0 || (index > yoyList.size() && index > realList.size())) {
                    return;
                }
                textContent = "";
                if (index <= yoyList.size()) {
                    if (!FormatUtils.isEmpty("")) {
                    }
                    textContent += yoyList.get(index - 1).time + "  " + amountText(yoyList.get(index - 1).amount) + unit;
                }
                if (index <= realList.size()) {
                    textContent += "\n" + realList.get(index - 1).time + "  " + amountText(realList.get(index - 1).amount) + unit;
                }
                marker.getTvContent().setText(textContent);
            }
        });
        entity.setMarkView(marker);

        // Turns off the value labels on the data points.
        chart.getData().setDrawValues(false);
    }


    /**
     * Null or non-numeric amounts show as "--"; others are reparsed as float, so "12" shows as
     * "12.0".
     */
    private String amountText(String amount) {
        if (amount == null) {
            return "--";
        }
        try {
            return String.valueOf(Float.parseFloat(amount));
        } catch (NumberFormatException e) {
            return "--";
        }
    }

    private void applyFill(final LineChartEntity entity, final Drawable[] drawables, final int[] lineColors) {
        // From API level 18 the fill uses the drawables; below it, the line colours.
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            entity.toggleFilled(drawables, null, true);
        } else {
            entity.toggleFilled(null, lineColors, true);
        }
    }
}
