/*
 * Compound LinearLayout that inflates seven weekday TextViews and lets the user switch each day on
 * and off. A tap flips that day's boolean flag and restyles its TextView with the checked or
 * unchecked color and background. getChoose copies the seven flags into a Sunday-first array. All
 * days start checked, but their first appearance comes only from the inflated layout, because
 * updateDayStyle runs only from clicks. The constructor without an AttributeSet neither inflates
 * the layout nor registers listeners.
 */
package com.rennelio.customer.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennelio.customer_df.R;

public class ChooseWeekLayout extends LinearLayout implements View.OnClickListener{
    private TextView mondayView, tuesdayView, wednesdayView, thursdayView, fridayView, saturdayView, sundayView;
    /**
     * One flag per day, all true at the start; they change only through onClick.
     */
    private boolean mondayChecked = true, tuesdayChecked = true, wednesdayChecked = true, thursdayChecked = true,
    fridayChecked = true,saturdayChecked = true,sundayChecked = true;
    public ChooseWeekLayout(Context context) {
        // Does not call initViews, so the day views stay null when the layout is created this way.
        super(context);
    }

    public ChooseWeekLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ChooseWeekLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Inflated with attachToRoot true, so the day views become children of this layout and
        // findViewById can reach them.
        LayoutInflater.from(context).inflate(R.layout.custom_chooseweeklayout, this, true);
        mondayView = (TextView)findViewById(R.id.monday);
        tuesdayView = (TextView)findViewById(R.id.tuesday);
        wednesdayView = (TextView)findViewById(R.id.wednesday);
        thursdayView = (TextView)findViewById(R.id.thursday);
        fridayView = (TextView)findViewById(R.id.friday);
        saturdayView = (TextView)findViewById(R.id.saturday);
        sundayView = (TextView)findViewById(R.id.sunday);

        // This layout is the one click listener for all seven days; onClick tells them apart by
        // view id.
        mondayView.setOnClickListener(this);
        tuesdayView.setOnClickListener(this);
        wednesdayView.setOnClickListener(this);
        thursdayView.setOnClickListener(this);
        fridayView.setOnClickListener(this);
        saturdayView.setOnClickListener(this);
        sundayView.setOnClickListener(this);

    }

    /**
     * Returns a new array on each call, with Sunday at index 0 through Saturday at 6, the order
     * DateUtils.weekFlagsToCode reads. Changing it does not affect the layout.
     */
    public boolean[] getChoose() {
        boolean [] rs = new boolean[7];
        rs[0] = sundayChecked;
        rs[1] = mondayChecked;
        rs[2] = tuesdayChecked;
        rs[3] = wednesdayChecked;
        rs[4] = thursdayChecked;
        rs[5] = fridayChecked;
        rs[6] = saturdayChecked;

        return rs;
    }

    @Override
    public void onClick(View v) {
        // Each case toggles exactly one day: tapping Monday twice turns it false, then true again,
        // and restyles it each time.
        switch (v.getId()) {
            case R.id.monday:
                mondayChecked = !mondayChecked;
                updateDayStyle(mondayView, mondayChecked);
                break;
            case R.id.tuesday:
                tuesdayChecked = !tuesdayChecked;
                updateDayStyle(tuesdayView, tuesdayChecked);
                break;
            case R.id.wednesday:
                wednesdayChecked = !wednesdayChecked;
                updateDayStyle(wednesdayView, wednesdayChecked);
                break;
            case R.id.thursday:
                thursdayChecked = !thursdayChecked;
                updateDayStyle(thursdayView, thursdayChecked);
                break;
            case R.id.friday:
                fridayChecked = !fridayChecked;
                updateDayStyle(fridayView, fridayChecked);
                break;
            case R.id.saturday:
                saturdayChecked = !saturdayChecked;
                updateDayStyle(saturdayView, saturdayChecked);
                break;
            case R.id.sunday:
                sundayChecked = !sundayChecked;
                updateDayStyle(sundayView, sundayChecked);
                break;

            // Clicks from any other view leave every flag unchanged.
            default:
                break;
        }
    }

    /**
     * Text color and background are both chosen from the checked state, so the two always change
     * together.
     */
    private void updateDayStyle(TextView tv, boolean checked) {
        if(checked) {
            tv.setTextColor(getResources().getColor(R.color.week_check_btnColor));
            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.week_time_shape));
        } else {
            tv.setTextColor(getResources().getColor(R.color.week_no_check_btnColor));
            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.week_no_time_shape));
        }
    }
}
