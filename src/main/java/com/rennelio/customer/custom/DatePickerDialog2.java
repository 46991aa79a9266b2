/*
 * Builds a dialog with two stacked date pickers, one for the start date and one for the end date,
 * inside a scroll view. The confirm button formats both picked dates and passes them to
 * DateSelectListener, while cancel simply closes. The dialog is created in the constructor and
 * appears when show() is called.
 */
package com.rennelio.customer.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Locale;

/**
 * 起止日期选择框：确定后回调 "yyyy-MM-dd 00:00:00" 形式的起止日期
 */
public class DatePickerDialog2 {

    public interface DateSelectListener {
        void onDateSelected(String startTime, String endTime);
    }

    private final AlertDialog dialog;

    public DatePickerDialog2(Context context, String title, final DateSelectListener listener) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        final DatePicker startPicker = addPicker(context, content, "开始日期");
        final DatePicker endPicker = addPicker(context, content, "结束日期");
        // The scroll view lets both pickers be reached when they do not fit on screen together.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(scrollView)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onDateSelected(text(startPicker), text(endPicker));
                    }
                })
                .create();
    }

    /**
     * Appends a label and then its picker to the column, so each picker sits under its own label.
     */
    private static DatePicker addPicker(Context context, LinearLayout content, String label) {
        TextView labelView = new TextView(context);
        labelView.setText(label);
        content.addView(labelView);
        DatePicker picker = new DatePicker(context);
        content.addView(picker);
        return picker;
    }

    private static String text(DatePicker picker) {
        // getMonth is zero-based, so it is incremented, and month index 0 becomes "01"; the time
        // part is always midnight.
        return String.format(Locale.CHINA, "%04d-%02d-%02d 00:00:00", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }

    public void show() {
        dialog.show();
    }
}
