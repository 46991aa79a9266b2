/*
 * Wraps one LineChart together with the LineData built for it. The constructor turns each entry
 * list into a colored, labeled data set, styles the X and left axes, hides the right axis and
 * hands the data to the chart. Every later method either restyles all data sets in that shared
 * LineData or changes the chart's legend, axes, formatter or marker. These methods change the same
 * data set objects the chart already holds, so they never call setData again.
 */
package com.rennelio.customer.rouleau.domain;

import android.graphics.drawable.Drawable;

import com.rennelio.customer.rouleau.chart_3_0_1v.charts.LineChart;
import com.rennelio.customer.rouleau.chart_3_0_1v.components.Legend;
import com.rennelio.customer.rouleau.chart_3_0_1v.data.Entry;
import com.rennelio.customer.rouleau.chart_3_0_1v.data.LineData;
import com.rennelio.customer.rouleau.chart_3_0_1v.data.LineDataSet;
import com.rennelio.customer.rouleau.chart_3_0_1v.formatter.IAxisValueFormatter;
import com.rennelio.customer.rouleau.chart_3_0_1v.formatter.IValueFormatter;
import com.rennelio.customer.rouleau.view.CustomMarkerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图配置：每组点一条线（颜色、名称），坐标轴文字颜色与大小，之后按需开关圆点、虚线、填充、图例、格式与提示框
 */
public class LineChartEntity {
    private LineChart lineChart;
    private LineData lineData;

    /**
     * entries, labels and colors are read by the same index, so labels and colors must be at least
     * as long as entries, or the loop throws ArrayIndexOutOfBoundsException. With two entry lists,
     * labels[0] and colors[0] style the first line, and labels[1] and colors[1] the second.
     */
    public LineChartEntity(LineChart lineChart, List<Entry>[] entries, String[] labels, int[] colors, int textColor, float textSize) {
        this.lineChart = lineChart;
        List<LineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < entries.length; i++) {
            LineDataSet dataSet = new LineDataSet(entries[i], labels[i]);
            dataSet.setColor(colors[i]);
            dataSet.setCircleColor(colors[i]);
            dataSet.setLineWidth(1f);
            dataSet.setCircleRadius(3f);
            dataSets.add(dataSet);
        }
        lineData = new LineData(dataSets);
        lineChart.getXAxis().setTextColor(textColor);
        lineChart.getXAxis().setTextSize(textSize);
        lineChart.getAxisLeft().setTextColor(textColor);
        lineChart.getAxisLeft().setTextSize(textSize);
        // Only the left axis is styled; the right axis is turned off, so value labels appear on
        // one side only.
        lineChart.getAxisRight().setEnabled(false);
        lineChart.setData(lineData);
    }

    public void drawCircle(boolean drawCircle) {
        for (LineDataSet dataSet : lineData.getDataSets()) {
            dataSet.setDrawCircles(drawCircle);
        }
    }

    /**
     * Applies to every data set at once, so lines cannot be dashed one by one through this class.
     */
    public void setEnableDashedLine(boolean enable) {
        for (LineDataSet dataSet : lineData.getDataSets()) {
            if (enable) {
                dataSet.enableDashedLine(10f, 5f, 0f);
            } else {
                dataSet.disableDashedLine();
            }
        }
    }

    public void setLineMode(LineDataSet.Mode mode) {
        for (LineDataSet dataSet : lineData.getDataSets()) {
            dataSet.setMode(mode);
        }
    }

    /** 填充线下区域：有图片用图片，否则用颜色 */
    public void toggleFilled(Drawable[] drawables, int[] colors, boolean animateY) {
        // When both arrays are null, fill is still switched on but no fill source is set here.
        // Whichever array is used is indexed by i, so it needs at least as many elements as there
        // are data sets.
        List<LineDataSet> dataSets = lineData.getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            LineDataSet dataSet = dataSets.get(i);
            dataSet.setDrawFilled(true);
            if (drawables != null) {
                dataSet.setFillDrawable(drawables[i]);
            } else if (colors != null) {
                dataSet.setFillColor(colors[i]);
            }
        }
        // Runs only after every set has been given its fill, so the animation starts from the
        // final fill settings.
        if (animateY) {
            lineChart.animateY(1000);
        }
    }

    public void initLegend(Legend.LegendForm form, float formSize, int textColor) {
        Legend legend = lineChart.getLegend();
        legend.setForm(form);
        legend.setFormSize(formSize);
        legend.setTextColor(textColor);
    }

    public void updateLegendOrientation(Legend.LegendVerticalAlignment vertical, Legend.LegendHorizontalAlignment horizontal, Legend.LegendOrientation orientation) {
        Legend legend = lineChart.getLegend();
        legend.setVerticalAlignment(vertical);
        legend.setHorizontalAlignment(horizontal);
        legend.setOrientation(orientation);
    }

    public void setAxisFormatter(IAxisValueFormatter xFormatter, IAxisValueFormatter yFormatter) {
        lineChart.getXAxis().setValueFormatter(xFormatter);
        lineChart.getAxisLeft().setValueFormatter(yFormatter);
    }

    public void setDataValueFormatter(IValueFormatter formatter) {
        lineData.setValueFormatter(formatter);
    }

    public void setMarkView(CustomMarkerView markerView) {
        lineChart.setMarker(markerView);
    }
}
