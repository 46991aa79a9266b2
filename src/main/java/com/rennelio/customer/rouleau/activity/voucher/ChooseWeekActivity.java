/*
 * Lets the user pick the weekdays on which a voucher is issued and hands the choice back to the
 * caller. The flags arrive as a boolean array extra, or default to all seven days, and the ticks
 * are drawn from them once the views are bound. Each day row toggles its own flag and swaps its
 * tick image in the same step, so the array and the screen stay in step. Leaving through the title
 * back button or the hardware back key is refused while no day is selected; otherwise the array is
 * returned with result code 103.
 */
package com.rennelio.customer.rouleau.activity.voucher;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer_df.R;

public class ChooseWeekActivity extends DlbBaseActivity implements View.OnClickListener {

    /** 标题栏 */
    private ImageTextView titleBack;
    private TextView titleName;

    private RelativeLayout sundayRel;   //周日
    private RelativeLayout mondayRel;   //周一
    private RelativeLayout tuesdayRel;  //周二
    private RelativeLayout wednesdayRel;  //周三
    private RelativeLayout thursdayRel;  //周四
    private RelativeLayout fridayRel;   //周五
    private RelativeLayout saturdayRel; //周六

    private ImageView sundayImg;   //周日
    private ImageView mondayImg;   //周一
    private ImageView tuesdayImg;  //周二
    private ImageView wednesdayImg;//周三
    private ImageView thursdayImg; //周四
    private ImageView fridayImg;   //周五
    private ImageView saturdayImg; //周六

    /**
     * One flag per weekday, indexed 0 = Sunday through 6 = Saturday to match the views in onClick;
     * it must hold at least seven entries or the fixed indexes throw.
     */
    private boolean[] selectedDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_week);
        // Must run before refreshDayImages and any click, since both read selectedDays without a
        // null check.
        loadSelectedDays();
        initViews();
        refreshDayImages();
    }

    /**
     * 刷新选中图片
     */
    private void refreshDayImages(){
        for (int i = 0; i < selectedDays.length; i++) {
            if (selectedDays[0]) {
                sundayImg.setImageResource(R.drawable.shop_list_red);
            }
            if (selectedDays[1]) {
                mondayImg.setImageResource(R.drawable.shop_list_red);
            }
            if (selectedDays[2]) {
                tuesdayImg.setImageResource(R.drawable.shop_list_red);
            }
            if (selectedDays[3]) {
                wednesdayImg.setImageResource(R.drawable.shop_list_red);
            }
            if (selectedDays[4]) {
                thursdayImg.setImageResource(R.drawable.shop_list_red);
            }
            if (selectedDays[5]) {
                fridayImg.setImageResource(R.drawable.shop_list_red);
            }
            if (selectedDays[6]) {
                saturdayImg.setImageResource(R.drawable.shop_list_red);
            }
        }
    }


    /**
     * 初始化天数
     */
    private void loadSelectedDays(){
        // A caller's array is used as is; a missing extra means no earlier choice, so every day
        // starts selected.
        selectedDays = getIntent().getBooleanArrayExtra(DlbConstants.CHOOSE_WEEK);
        if(selectedDays == null) {
            selectedDays = new boolean[]{true, true, true, true, true, true, true};
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        titleBack = (ImageTextView) findViewById(R.id.title_back);
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack.setOnClickListener(this);
        titleName.setText("发放时间");

        sundayRel = (RelativeLayout) findViewById(R.id.sunday_rel);
        mondayRel = (RelativeLayout) findViewById(R.id.monday_rel);
        tuesdayRel = (RelativeLayout) findViewById(R.id.tuesday_rel);
        wednesdayRel = (RelativeLayout) findViewById(R.id.wednesday_rel);
        thursdayRel = (RelativeLayout) findViewById(R.id.thursday_rel);
        fridayRel = (RelativeLayout) findViewById(R.id.friday_rel);
        saturdayRel = (RelativeLayout) findViewById(R.id.saturday_rel);

        sundayRel.setOnClickListener(this);
        mondayRel.setOnClickListener(this);
        tuesdayRel.setOnClickListener(this);
        wednesdayRel.setOnClickListener(this);
        thursdayRel.setOnClickListener(this);
        fridayRel.setOnClickListener(this);
        saturdayRel.setOnClickListener(this);

        sundayImg = (ImageView) findViewById(R.id.sunday_img);
        mondayImg = (ImageView) findViewById(R.id.monday_img);
        tuesdayImg = (ImageView) findViewById(R.id.tuesday_img);
        wednesdayImg = (ImageView) findViewById(R.id.wednesday_img);
        thursdayImg = (ImageView) findViewById(R.id.thursday_img);
        fridayImg = (ImageView) findViewById(R.id.friday_img);
        saturdayImg = (ImageView) findViewById(R.id.saturday_img);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                //判断天数是否为空（至少选中一天），如果全部为空跳转 ，则提示用户 请至少选择一天
                if (isNoDaySelected()){
                    showToastInfo("请至少选择一天！");
                    return;
                }
                Intent intent = new Intent();
                // The reply is read back under the literal key "CHOOSE_WEEKS", not the constant
                // used for the incoming extra.
                intent.putExtra("CHOOSE_WEEKS", selectedDays);
                setResult(103, intent);
                finish();
                break;

            case R.id.sunday_rel:
            // Both the row and its image map to the same toggle; the image itself has no listener
            // here, so only the row reaches it.
            case R.id.sunday_img:
                // The image is chosen from the old flag before it flips: a selected day (true)
                // shows the sky image and becomes false, an unselected day shows red and becomes
                // true.
                if (selectedDays[0]) {
                    sundayImg.setImageResource(R.drawable.shop_list_sky);
                } else {
                    sundayImg.setImageResource(R.drawable.shop_list_red);
                }
                selectedDays[0] = selectedDays[0] ? false : true;
                break;

            case R.id.monday_rel:
            case R.id.monday_img:
                if (selectedDays[1]) {
                    mondayImg.setImageResource(R.drawable.shop_list_sky);
                } else {
                    mondayImg.setImageResource(R.drawable.shop_list_red);
                }
                selectedDays[1] = selectedDays[1] ? false : true;
                break;

            case R.id.tuesday_rel:
            case R.id.tuesday_img:
                if (selectedDays[2]) {
                    tuesdayImg.setImageResource(R.drawable.shop_list_sky);
                } else {
                    tuesdayImg.setImageResource(R.drawable.shop_list_red);
                }
                selectedDays[2] = selectedDays[2] ? false : true;
                break;

            case R.id.wednesday_rel:
            case R.id.wednesday_img:
                if (selectedDays[3]) {
                    wednesdayImg.setImageResource(R.drawable.shop_list_sky);
                } else {
                    wednesdayImg.setImageResource(R.drawable.shop_list_red);
                }
                selectedDays[3] = selectedDays[3] ? false : true;
                break;

            case R.id.thursday_rel:
            case R.id.thursday_img:
                if (selectedDays[4]) {
                    thursdayImg.setImageResource(R.drawable.shop_list_sky);
                } else {
                    thursdayImg.setImageResource(R.drawable.shop_list_red);
                }
                selectedDays[4] = selectedDays[4] ? false : true;
                break;

            case R.id.friday_rel:
            case R.id.friday_img:
                if (selectedDays[5]) {
                    fridayImg.setImageResource(R.drawable.shop_list_sky);
                } else {
                    fridayImg.setImageResource(R.drawable.shop_list_red);
                }
                selectedDays[5] = selectedDays[5] ? false : true;
                break;

            case R.id.saturday_rel:
            case R.id.saturday_img:
                if (selectedDays[6]) {
                    saturdayImg.setImageResource(R.drawable.shop_list_sky);
                } else {
                    saturdayImg.setImageResource(R.drawable.shop_list_red);
                }
                selectedDays[6] = selectedDays[6] ? false : true;
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same rule as the title back button: with no day selected only the toast is shown and the
        // activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            if (isNoDaySelected()){
                showToastInfo("请至少选择一天！");
            } else {
                intent.putExtra("CHOOSE_WEEKS", selectedDays);
                setResult(103, intent);
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断哪天都没选中
     */
    private boolean isNoDaySelected() {
        boolean flag = true;
        for (boolean selectedDay : selectedDays) {
            if (!selectedDay) {
                continue;
            } else if (selectedDay) {
                flag = false;
            }
            break;
        }
        return flag;
    }
}
