/*
 * Shows one coupon's statistics: today's and cumulative counts in text views, and a two-line chart
 * comparing real figures with year-on-year figures. onCreate reads the coupon number and type from
 * the arguments and creates the presenter. onCreateView inflates and binds the views once and,
 * when a coupon number exists, asks the presenter for three loads, whose results come back through
 * the CouponStatisticView callbacks. showChartData merges the string-keyed maps into yoyMap and
 * realMap and turns them into ordered lists; drawChart then builds 1-based chart entries and sets
 * up the chart, axis labels and tap marker from those lists.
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
import com.rennelio.customer.rouleau.chart_3_0_1v.data.LineData;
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
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * @description 优惠券统计，使用折线图
 */
public class CouponStatisticFragment3 extends BaseFragment implements CouponStatisticView {

    View rootView;
    LineChartInViewPager lineChart;
    TextView shareCountView;//累计分享数
    TextView receiveCountView;//累计领取数-当日
    TextView usedCountView;//累计使用数-当日
    TextView shareRemarkView;   //分享今日
    TextView usedAmountView;   //使用金额-当日
    TextView usedAmountRemarkView;   //使用金额-当日
    TextView receiveCountTotalView;//累计领取数
    TextView usedCountTotalView;//累计使用数
    TextView useRateView;//使用率
    TextView receiveAmountView;   //领取金额累计
    TextView usedAmountTotalView;   //使用金额累计
    TextView titleView1;
    TextView titleView2;
    TextView titleView3;
    TextView titleView4;
    TextView titleView5;
    TextView titleView6;

    /**
     * These maps live as long as the fragment and are only ever added to, so each showChartData
     * merges into earlier data and a repeated key takes the newest value; TreeMap keeps keys in
     * ascending string order, which sets the chart's point order.
     */
    TreeMap<String, String> yoyMap = new TreeMap<>();
    TreeMap<String, String> realMap = new TreeMap<>();
    private List<YoyListEntity> yoyList;
    private List<RealListEntity> realList;

    /**
     * Chart points built by drawChart; x is the 1-based position in yoyList or realList.
     */
    private List<Entry> yoyEntries;
    private List<Entry> realEntries;

    private YoyListEntity currentYoyEntity;
    private RealListEntity currentRealEntity;

    String couponNum;
    String couponType;
    CouponStatisticPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null here; a missing coupon_num becomes an empty string, which
        // later skips all loading, while a missing CouponType stays null and is passed on as it
        // is.
        couponNum = getArguments().getString("coupon_num", "");
        couponType = getArguments().getString("CouponType");
        presenter = new CouponStatisticPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept when the view is re-created, so the layout is inflated, and the
        // presenter loads started, only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_coupon_statistic, container, false);
            lineChart = (LineChartInViewPager) rootView.findViewById(R.id.new_lineChart);
            shareCountView = (TextView) rootView.findViewById(R.id.txt_all_coupon_today_1);
            receiveCountView = (TextView) rootView.findViewById(R.id.txt_all_coupon_today_2);
            usedCountView = (TextView) rootView.findViewById(R.id.txt_all_coupon_today_3);
            shareRemarkView = (TextView) rootView.findViewById(R.id.txt_remark_all_coupon_today_1);
            usedAmountView = (TextView) rootView.findViewById(R.id.txt_remark_all_coupon_today_2);
            usedAmountRemarkView = (TextView) rootView.findViewById(R.id.txt_remark_all_coupon_today_3);
            receiveCountTotalView = (TextView) rootView.findViewById(R.id.txt_all_coupon_today_a);
            usedCountTotalView = (TextView) rootView.findViewById(R.id.txt_all_coupon_today_b);
            useRateView = (TextView) rootView.findViewById(R.id.txt_all_coupon_today_c);
            receiveAmountView = (TextView) rootView.findViewById(R.id.txt_remark_all_coupon_today_a);
            usedAmountTotalView = (TextView) rootView.findViewById(R.id.txt_remark_all_coupon_today_b);
            titleView1 = (TextView) rootView.findViewById(R.id.title_all_coupon_today_1);
            titleView2 = (TextView) rootView.findViewById(R.id.title_all_coupon_today_2);
            titleView3 = (TextView) rootView.findViewById(R.id.title_all_coupon_today_3);
            titleView4 = (TextView) rootView.findViewById(R.id.title_all_coupon_today_a);
            titleView5 = (TextView) rootView.findViewById(R.id.title_all_coupon_today_b);
            titleView6 = (TextView) rootView.findViewById(R.id.title_all_coupon_today_c);

            // The three loads are requested one after another; nothing here waits for one to
            // finish before starting the next.
            if (!TextUtils.isEmpty(couponNum)) {//有券号时才加载统计数据
                presenter.loadStatistic(couponNum, couponType);
                presenter.loadStatisticDetail(couponNum, couponType);
                presenter.loadAllSendUseList(couponNum, couponType);
            }

            titleView1.setText("分享");

            ((TextView) rootView.findViewById(R.id.txt_remark_all_coupon_today_1_unit)).setText("");
        }
        return rootView;
    }

    @Override
    public void showTodayStatistic(CouponStatisticVO.StatisticInfo statisticInfo) {
        // Prefixing "" turns each value into text whatever its type, so a numeric value never
        // reaches the setText overload that takes a resource ID.
        shareCountView.setText("" + statisticInfo.getShareCount());
        receiveCountView.setText("" + statisticInfo.getReceiveCountCurrentDay());
        usedCountView.setText("" + statisticInfo.getUsedCountCurrentDay());
        shareRemarkView.setText("--");
        usedAmountView.setText("" + statisticInfo.getUsedAmountCurrentDay());
        usedAmountRemarkView.setText("" + statisticInfo.getUsedAmountCurrentDay());
    }

    @Override
    public void showTotalStatistic(CouponStatisticVO.StatisticInfo statisticInfo) {
        receiveCountTotalView.setText("" + statisticInfo.getReceiveCount());
        usedCountTotalView.setText("" + statisticInfo.getUsedCount());
        // The rate is shown as received with a percent sign appended, e.g. 12.5 shows as 12.5%; no
        // scaling is done here.
        useRateView.setText(statisticInfo.getUseRate() + "%");
        receiveAmountView.setText("" + statisticInfo.getReceiveAmount());
        usedAmountTotalView.setText("" + statisticInfo.getUsedAmount());
    }

    @Override
    public void showChartData(TreeMap<String, String> yoyData, TreeMap<String, String> realData) {
        // Order matters: drawChart reads yoyList and realList, which only loadChartData creates,
        // so drawing first would hit null lists.
        loadChartData(yoyData, realData);
        drawChart();
    }


    /**
     * 加载统计数据
     *
     * @param yoyData
     * @param realData
     */
    public void loadChartData(TreeMap<String, String> yoyData, TreeMap<String, String> realData) {

        yoyMap.putAll(yoyData);
        realMap.putAll(realData);

        yoyList = new ArrayList<>();
        realList = new ArrayList<>();

        Iterator iterator = yoyMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // Drops the first five characters of each key, and the shortened key and the value
            // become the entity that later code reads back as time and amount; a key shorter than
            // five characters makes substring throw.
            String key1 = key.substring(5, key.length());
            String value1 = yoyMap.get(key);
            YoyListEntity yoyListEntity = new YoyListEntity(key1, value1);
            yoyList.add(yoyListEntity);
        }

        // Same conversion for the real series; the two lists may differ in length.
        Iterator iterator1 = realMap.keySet().iterator();
        while (iterator1.hasNext()) {
            String key = (String) iterator1.next();
            String key1 = key.substring(5, key.length());
            String value1 = realMap.get(key);
            RealListEntity realListEntity = new RealListEntity(key1, value1);
            realList.add(realListEntity);
        }
    }

    public void drawChart() {
        //折线图生成
        yoyEntries = new ArrayList<>();   //同比
        realEntries = new ArrayList<>();   //当前
        // value is shared by both loops, but every kept point sets it first, either by parsing or
        // by the 0 fallback.
        float value = 0f;
        for (int i = 0; i < yoyList.size(); i++) {
            currentYoyEntity = yoyList.get(i);
            String a = currentYoyEntity.amount;
            // A null amount skips the point but still uses up its index, so x stays equal to list
            // position plus one and lines up with the axis labels; an unparsable amount is drawn
            // as 0.
            if (null != a) {
                try {
                    value = Float.parseFloat(a);
                } catch (Exception e) {
                    e.printStackTrace();
                    value = 0;
                }
                Entry newEntry = new Entry(i + 1, value);
                yoyEntries.add(newEntry);
            }
        }

        for (int i = 0; i < realList.size(); i++) {
            currentRealEntity = realList.get(i);
            String a = currentRealEntity.amount;
            if (null != a) {
                try {
                    value = Float.parseFloat(a);
                } catch (Exception e) {
                    e.printStackTrace();
                    value = 0;
                }
                Entry newEntry = new Entry(i + 1, value);
                realEntries.add(newEntry);
            }
        }

        Drawable xDrawable = ContextCompat.getDrawable(getContext(), R.drawable.chart_thisyear_blue);
        Drawable yDrawable = ContextCompat.getDrawable(getContext(), R.drawable.chart_callserice_call_casecount);
        // The drawables fill the chart on API 18 and above, and the ARGB colours are used below
        // that; see applyFill.
        Drawable[] fillDrawables = new Drawable[]{
                xDrawable,
                yDrawable
        };
        int[] fillColorARGBs = new int[]{
                Color.parseColor("#fb6b4f"),
                Color.parseColor("#81d451")
        };
        // unit is empty, so labels show the bare number, and both series names are empty strings.
        drawLineChart(yoyList, realList, lineChart, fillColorARGBs, fillDrawables, "", yoyEntries, realEntries, new String[]{"", ""});
    }

    /**
     * 画折线图
     *
     * @param chart        目标图
     * @param fillColors   填充色，api18以下使用ARGB
     * @param drawables    填充图像  api>=18 时使用
     * @param unit         单位
     * @param yearEntries  同比数据
     * @param lastEntries  当前数据
     * @param subEntryArry 名称
     */
    private void drawLineChart(final List<YoyListEntity> yoyList, final List<RealListEntity> realList, LineChart chart,
                               int[] fillColors, Drawable[] drawables, final String unit,
                               List<Entry> yearEntries, List<Entry> lastEntries, String[] subEntryArry) {
        // The entries go in with the real series first, then year-on-year; the casts need both
        // lists to be ArrayLists, which drawChart always creates.
        LineChartEntity lineChartEntity = new LineChartEntity(
                chart,
                new ArrayList[]{(ArrayList) lastEntries, (ArrayList) yearEntries},
                subEntryArry,
                fillColors,
                Color.parseColor("#999999"),
                12f
        );
        lineChartEntity.drawCircle(true);
        lineChartEntity.setEnableDashedLine(true);
        chart.setScaleMinima(4f, 1f);
        applyFill(lineChartEntity, drawables, fillColors);
        lineChartEntity.setLineMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineChartEntity.initLegend(Legend.LegendForm.CIRCLE, 12f, Color.parseColor("#999999"));
        lineChartEntity.updateLegendOrientation(
                Legend.LegendVerticalAlignment.BOTTOM,
                Legend.LegendHorizontalAlignment.RIGHT,
                Legend.LegendOrientation.HORIZONTAL
        );

        // X labels come only from yoyList: an axis value v is shown as the time of yoyList entry
        // v-1, so 3 shows the third entry's time; values outside 1 to yoyList.size() would throw.
        lineChartEntity.setAxisFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return yoyList.get((int) value - 1).time;
            }
        }, new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Y values use Float's default string form plus unit, e.g. 12.5f gives "12.5".
                return (value) + unit;
            }
        });

        lineChartEntity.setDataValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return (value) + unit;
            }
        });
        final CustomMarkerView markerView = new CustomMarkerView(getContext(), R.layout.custom_marker_view_layout);
        markerView.setCallBack(new CustomMarkerView.MarkerCallBack() {
            @Override
            public void onValueSelected(float index, String date) {
                // The marker index is truncated to an int and treated as the same 1-based x that
                // the entries use.
                int x = (int) index;
                if (x < 0) {
                    return;
                }

                // 两组数据都没有该点时不更新
                if (x > yoyList.size() && x > realList.size()) {
                    return;
                }
                // Each series adds a line only when it has a point at x, year-on-year first and
                // then the real one after a newline, each as time, two spaces, amount and unit; if
                // one series is shorter, only the other line appears.
                String newDate = "";
                if (x <= yoyList.size()) {
                    if (!FormatUtils.check("")) {
                    }
                    newDate = yoyList.get(x - 1).time
                            + "  " + parseAmount(yoyList.get(x - 1).amount) + unit;
                }
                if (x <= realList.size()) {
                    newDate += "\n" + realList.get(x - 1).time
                            + "  " + parseAmount(realList.get(x - 1).amount) + unit;
                }
                markerView.getTvContent().setText(newDate);
            }

        });

        lineChartEntity.setMarkView(markerView);

        // Turns off the numbers drawn beside each point, so point values are read through the tap
        // marker instead.
        LineData data1 = chart.getData();
        data1.setDrawValues(false);
    }

    /**
     * Returns 0 for null or unparsable text, because parseFloat throws NullPointerException or
     * NumberFormatException and both are caught; this matches the 0 fallback used when plotting.
     */
    private static float parseAmount(String amount) {
        try {
            return Float.parseFloat(amount);
        } catch (Exception e) {
            return 0f;
        }
    }

    private void applyFill(LineChartEntity lineChartEntity, Drawable[] drawables, int[] fillColors) {
        // On API 18 and above the fill uses the drawables with null colours; below that it uses
        // the ARGB colours with null drawables, as the parameter notes on drawLineChart say.
        if (Build.VERSION.SDK_INT >= 18) {
            lineChartEntity.toggleFilled(drawables, null, true);
        } else {
            lineChartEntity.toggleFilled(null, fillColors, true);
        }
    }

}
