/*
 * Shows statistics for one coupon: today's counts, recall totals with rates, and a two-line trend
 * chart. onCreateView binds the views once and fills the remark fields with "--". If a coupon
 * number is present, it asks CouponRecallPresenter for three data sets, which come back through
 * showTodayCounts, showRecallCounts and setData. setData merges two key-to-amount maps into the
 * fragment's own sorted maps and turns them into lists of trimmed key and amount. drawChart then
 * turns those lists into chart entries at x = 1, 2, …, and setupChart configures the chart. The
 * lists from parseData are shared with the axis formatter and marker callbacks, which read them at
 * index x − 1.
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
import com.rennelio.customer.rouleau.domain.CouponStatisticInfo;
import com.rennelio.customer.rouleau.domain.LineChartEntity;
import com.rennelio.customer.rouleau.domain.RealListEntity;
import com.rennelio.customer.rouleau.domain.YoyListEntity;
import com.rennelio.customer.rouleau.presenter.CouponRecallPresenter;
import com.rennelio.customer.rouleau.view.CouponStatisticView2;
import com.rennelio.customer.rouleau.view.CustomMarkerView;
import com.rennelio.customer.rouleau.view.FormatUtils;
import com.rennelio.customer.rouleau.view.LineChartInViewPager;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 优惠券统计Fragment
 */
public class CouponStatisticFragment extends BaseFragment implements CouponStatisticView2 {
    View rootView;
    LineChartInViewPager lineChart;

    /**
     * A TreeMap keeps keys in ascending string order, which fixes the order of the chart points.
     * These maps live as long as the fragment, so each setData call adds to the earlier keys and
     * overwrites any key it repeats.
     */
    TreeMap<String, String> yoyMap = new TreeMap<>();
    TreeMap<String, String> realMap = new TreeMap<>();


    /**
     * Rebuilt by parseData. Index i holds the point drawn at x = i + 1.
     */
    private List<RealListEntity> realList;
    private List<YoyListEntity> yoyList;
    /**
     * Rebuilt on each drawChart call; entries with a null amount are left out.
     */
    private List<Entry> yoyEntries, realEntries;
    private RealListEntity realEntity;
    private YoyListEntity yoyEntity;

    TextView grantCountView;
    TextView usedCountView;
    TextView receivedCountView;
    TextView allGrantCountView;
    TextView recallReceivedCountView;
    TextView allUsedCountView;

    TextView receivedRateView;
    TextView useRateView;

    TextView titleView1;
    TextView titleView2;
    TextView titleView3;
    TextView titleView4;
    TextView titleView5;
    TextView titleView6;

    CouponRecallPresenter presenter;
    String couponNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an arguments Bundle, as getArguments() is dereferenced directly.
        couponNum = getArguments().getString("coupon_num", "");
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_coupon_recall_statistic, container, false);
            lineChart = (LineChartInViewPager) rootView.findViewById(R.id.new_lineChart);
            grantCountView = (TextView) rootView.findViewById(R.id.txt_all_coupon_today_1);
            usedCountView = (TextView) rootView.findViewById(R.id.txt_all_coupon_today_2);
            receivedCountView = (TextView) rootView.findViewById(R.id.txt_all_coupon_today_3);

            allGrantCountView = (TextView) rootView.findViewById(R.id.txt_all_coupon_today_a);
            recallReceivedCountView = (TextView) rootView.findViewById(R.id.txt_recall_coupon_today_2);
            allUsedCountView = (TextView) rootView.findViewById(R.id.txt_all_coupon_today_b);

            receivedRateView = (TextView) rootView.findViewById(R.id.txt_all_coupon_today_c);
            useRateView = (TextView) rootView.findViewById(R.id.txt_all_coupon_today_d);

            titleView1 = (TextView) rootView.findViewById(R.id.title_all_coupon_today_1);
            titleView2 = (TextView) rootView.findViewById(R.id.title_all_coupon_today_2);
            titleView3 = (TextView) rootView.findViewById(R.id.title_all_coupon_today_3);

            titleView4 = (TextView) rootView.findViewById(R.id.title_all_coupon_today_a);
            titleView5 = (TextView) rootView.findViewById(R.id.title_all_coupon_today_b);
            titleView6 = (TextView) rootView.findViewById(R.id.title_all_coupon_today_c);

            presenter = new CouponRecallPresenter(this);
            // With an empty coupon number nothing is loaded, and the views keep their layout text
            // and the "--" placeholders set below.
            if (!TextUtils.isEmpty(couponNum)) {
                presenter.loadTodayStatistic(couponNum);
                presenter.loadRecallStatistic(couponNum);
                presenter.loadTrendData(couponNum);
            }

            TextView grantAccountRemark = (TextView) rootView.findViewById(R.id.txt_remark_all_coupon_today_1);
            TextView grantAccountRemarkUnit = (TextView) rootView.findViewById(R.id.txt_remark_all_coupon_today_1_unit);
            TextView useAccountRemark = (TextView) rootView.findViewById(R.id.txt_remark_all_coupon_today_2);
            TextView useAccountRemarkUnit = (TextView) rootView.findViewById(R.id.txt_remark_all_coupon_today_2_unit);
            TextView receiveAccountRemark = (TextView) rootView.findViewById(R.id.txt_remark_all_coupon_today_3);
            TextView receiveAccountRemarkUnit = (TextView) rootView.findViewById(R.id.txt_remark_all_coupon_today_3_unit);

            TextView allgrantAccountRemark = (TextView) rootView.findViewById(R.id.txt_remark_all_coupon_today_a);
            TextView allgrantAccountRemarkUnit = (TextView) rootView.findViewById(R.id.txt_remark_all_coupon_today_a_unit);
            TextView allAvtiveAccountRemark = (TextView) rootView.findViewById(R.id.txt_remark_recall_coupon_today_2);
            TextView allActiveAccountRemarkUnit = (TextView) rootView.findViewById(R.id.txt_remark_recall_coupon_today_2_unit);

            TextView usedAccountRemark = (TextView) rootView.findViewById(R.id.txt_remark_all_coupon_today_b);
            TextView usedAccountRemarkUnit = (TextView) rootView.findViewById(R.id.txt_remark_all_coupon_today_b_unit);

            // The remark values are set to "--" with empty units, and nothing in this class
            // changes them later.
            grantAccountRemark.setText("--");
            grantAccountRemarkUnit.setText("");
            useAccountRemark.setText("--");
            useAccountRemarkUnit.setText("");
            receiveAccountRemark.setText("--");
            receiveAccountRemarkUnit.setText("");

            allgrantAccountRemark.setText("--");
            allgrantAccountRemarkUnit.setText("");
            allAvtiveAccountRemark.setText("--");
            allActiveAccountRemarkUnit.setText("");

            usedAccountRemark.setText("--");
            usedAccountRemarkUnit.setText("");

        }

        return rootView;
    }

    @Override
    public void showTodayCounts(CouponStatisticInfo info) {
        // Concatenating with "" passes a String to setText, so a numeric count is shown as text
        // and is not taken as a resource ID.
        grantCountView.setText("" + info.getGrantCount());
        usedCountView.setText("" + info.getUsedCount());
        receivedCountView.setText("" + info.getReceivedCount());
    }

    @Override
    public void showRecallCounts(CouponStatisticInfo info) {
        allGrantCountView.setText("" + info.getGrantCount());
        recallReceivedCountView.setText("" + info.getReceivedCount());
        allUsedCountView.setText("" + info.getUsedCount());
        // The rates are shown as returned, with no rounding or percent sign added here.
        receivedRateView.setText("" + info.getReceivedRate());
        useRateView.setText("" + info.getUseRate());
    }

    @Override
    public void setData(TreeMap<String, String> yoyData, TreeMap<String, String> realData) {
        // Order matters: parseData builds yoyList and realList, and drawChart reads them.
        parseData(yoyData, realData);

        drawChart();
    }

    public void parseData(TreeMap<String, String> yoyData, TreeMap<String, String> realData) {
        String key;
        // Copies into the fragment's maps instead of replacing them, so data from earlier calls
        // stays.
        for (Object o : yoyData.keySet()) {
            key = (String) o;
            yoyMap.put(key, yoyData.get(key));
        }

        for (Object o : realData.keySet()) {
            key = (String) o;
            realMap.put(key, realData.get(key));
        }
        // New lists are built each call, but from the whole accumulated maps.
        yoyList = new ArrayList<>();
        realList = new ArrayList<>();
        String keys, values;
        for (Object o : yoyMap.keySet()) {
            keys = (String) o;
            // Drops the first five characters of each key; for example, a 10-character key keeps
            // its last 5. A key shorter than 5 characters throws.
            keys = keys.substring(5, keys.length());//取每天的日期
            values = yoyMap.get(o);
            yoyList.add(new YoyListEntity(keys, values));
        }
        for (Object o : realMap.keySet()) {
            keys = (String) o;
            keys = keys.substring(5, keys.length());
            values = realMap.get(o);
            realList.add(new RealListEntity(keys, values));
        }
    }

    public void drawChart() {
        yoyEntries = new ArrayList<>();
        realEntries = new ArrayList<>();
        float parseFloat = 0;
        Entry xyEntity;

        // X values start at 1 so that the axis formatter and marker can use value − 1 as a list
        // index. A null amount skips the point but still uses up its x slot, and text that cannot
        // be parsed is plotted as 0. For example, amounts {"3", null, "x"} give entries (1, 3) and
        // (3, 0).
        for (int i = 0; i < yoyList.size(); i++) {
            yoyEntity = yoyList.get(i);
            String amount = yoyEntity.amount;
            if (amount != null) {
                try {
                    parseFloat = Float.parseFloat(amount);
                } catch (Exception e) {
                    e.printStackTrace();
                    parseFloat = 0;
                }
                xyEntity = new Entry(i + 1, parseFloat);
                yoyEntries.add(xyEntity);
            }

        }
        for (int i = 0; i < realList.size(); i++) {
            realEntity = realList.get(i);
            String amount = realEntity.amount;
            if (amount != null) {
                try {
                    parseFloat = Float.parseFloat(amount);
                } catch (Exception e) {
                    e.printStackTrace();
                    parseFloat = 0;
                }
                xyEntity = new Entry(i + 1, parseFloat);
                realEntries.add(xyEntity);
            }

        }

        // Two fill drawables and two colours are prepared; toggleFilled uses one set or the other
        // depending on API level. The legend labels and unit are empty, so legend entries have no
        // text and values get no suffix.
        Drawable drawables[] = {ContextCompat.getDrawable(getContext(), R.drawable.chart_thisyear_blue), ContextCompat.getDrawable(getContext(), R.drawable.chart_callserice_call_casecount)};
        int colors[] = {Color.parseColor("#fb6b4f"), Color.parseColor("#81d451")};
        String legends[] = {"", ""};
        String unit = "";
        setupChart(yoyList, realList, lineChart, colors, drawables, unit, yoyEntries, realEntries, legends);
    }

    private void setupChart(final List<YoyListEntity> yoyList, final List<RealListEntity> realList, LineChart lineChart,
                            int colors[], Drawable[] drawables, final String unit, List<Entry> yoyEntries, List<Entry> realEntries, String[] legends) {
        // The real entries come first and the yoy entries second in the array passed to
        // LineChartEntity.
        List[] entrys = new List[]{realEntries, yoyEntries};
        LineChartEntity lineChartEntity = new LineChartEntity(lineChart, entrys, legends, colors, Color.parseColor("#999999"), 12);
        lineChartEntity.drawCircle(true);
        lineChartEntity.setEnableDashedLine(true);
        // A minimum x scale of 4 keeps the chart zoomed to at most a quarter of its x range, so
        // the user scrolls horizontally to see the rest.
        lineChart.setScaleMinima(4, 1);

        toggleFilled(lineChartEntity, drawables, colors);

        lineChartEntity.setLineMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineChartEntity.initLegend(Legend.LegendForm.CIRCLE, 12, Color.parseColor("#999999"));
        lineChartEntity.updateLegendOrientation(Legend.LegendVerticalAlignment.BOTTOM, Legend.LegendHorizontalAlignment.RIGHT, Legend.LegendOrientation.HORIZONTAL);
        lineChartEntity.setAxisFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // Axis value v is labelled with yoyList[v − 1].time, so value 1 shows the
                        // first yoy key. The axis labels come only from the yoy list, and a value
                        // outside 1..yoyList.size() would throw.
                        return yoyList.get((int) value - 1).time;
                    }
                },
                new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // The value is shown in Java float form plus the unit, so 12.0 is shown as
                        // "12.0".
                        return value + unit;
                    }
                });
        lineChartEntity.setDataValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return value + unit;
            }
        });
        //设置点击弹出的提示框
        final CustomMarkerView markerView = new CustomMarkerView(getContext(), R.layout.custom_marker_view_layout);
        markerView.setCallBack(new CustomMarkerView.MarkerCallBack() {
            @Override
            public void onValueSelected(float value, String DataSetLabel) {
                // The selected x is truncated to an int and used as the same 1-based position as
                // the axis labels.
                int index = (int) value;
                // Each line is added only if the index falls inside that list. The yoy line comes
                // first, and the real line follows after a newline. For example, index 3 with 5
                // yoy and 2 real points shows only the yoy line.
                if (index >= 0 && (index <= yoyList.size() || index <= realList.size())) {
                    String content = "";
                    if (index <= yoyList.size()) {
                        if (!FormatUtils.check(content)) {

                        }
                        // parseAmount turns null or non-numeric amounts into 0 for display.
                        content = yoyList.get(index - 1).time + "  " + parseAmount(yoyList.get(index - 1).amount) + unit;
                    }
                    if (index <= realList.size()) {
                        content = content + "\n";
                        content = content + realList.get(index - 1).time + "  " + parseAmount(realList.get(index - 1).amount) + unit;
                    }
                    markerView.getTvContent().setText(content);
                }
            }
        });
        lineChartEntity.setMarkView(markerView);
        // This relies on LineChartEntity having set LineData on the chart. Point value labels
        // are hidden, so values appear only in the marker.
        LineData lineData = lineChart.getData();
        lineData.setDrawValues(false);
    }

    /**
     * Android 4.3 (API 18) and later fill the area under the lines with the drawables. Earlier
     * versions get plain colour fills. The Y animation is on in both cases.
     */
    private void toggleFilled(LineChartEntity lineChartEntity, Drawable[] drawables, int[] colors) {
        boolean animateY = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            lineChartEntity.toggleFilled(drawables, null, animateY);
        } else {
            lineChartEntity.toggleFilled(null, colors, animateY);
        }
    }

    /**
     * Any failure, including a null amount (NullPointerException is caught as Exception), gives 0.
     */
    private float parseAmount(String amount) {
        try {
            return Float.parseFloat(amount);
        } catch (Exception e) {
            return 0;
        }
    }

}
