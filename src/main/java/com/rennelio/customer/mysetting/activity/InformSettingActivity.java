/*
 * Lets the user choose how payment amounts are announced, between a bd row and a zx row. The
 * choice is stored in the isZaixian preference, one icon is marked, and a sample amount is played.
 * The bd row saves false and plays through PayHelper; the zx row saves true and speaks through
 * SpeechManager. A row leading to VoiceSettingActivity appears only for four listed manufacturers.
 */
package com.rennelio.customer.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.utils.PayHelper;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer.utils.SpeechManager;
import com.rennelio.customer_df.R;

/*
    通知设置
 */
public class InformSettingActivity extends DlbBaseActivity implements View.OnClickListener {
    RelativeLayout voiceLayout;

    ImageView zxIcon;
    ImageView bdIcon;

    /**
     * Singleton used to play the sample amount when the bd row is chosen.
     */
    private PayHelper payHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform_setting);
        setTitleAndReturnRight("通知管理");
        payHelper = PayHelper.getInstance(this);

        initViews();
    }


    private void initViews() {
        RelativeLayout bdLayout = (RelativeLayout) findViewById(R.id.Rl_bd);
        RelativeLayout zxLayout = (RelativeLayout) findViewById(R.id.Rl_zx);
        zxIcon = (ImageView) findViewById(R.id.im_infrom_xx);
        bdIcon = (ImageView) findViewById(R.id.im_infrom_cc);
        // 判断选中在线或者本地

        boolean isCI = PrefsUtils.getBooleanPref(DlbApplication.getApplication(), "isZaixian", false);
        if (isCI) {
            zxIcon.setImageResource(R.drawable.shop_list_red);
        } else {
            bdIcon.setImageResource(R.drawable.shop_list_red);
        }

        bdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsUtils.putBooleanPref(InformSettingActivity.this, "isZaixian", false);
                bdIcon.setImageResource(R.drawable.shop_list_red);
                zxIcon.setImageResource(R.drawable.shop_list_sky);
                // The sample plays after the preference is saved, so it uses the new choice.
                payHelper.playAmount("1.23");
            }
        });

        zxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsUtils.putBooleanPref(InformSettingActivity.this, "isZaixian", true);
                // Speaks the sample sentence with an empty second argument. Icons update after the
                // call is made.
                SpeechManager.getInstance().speakWithRetry("收款1.23元", "");
                zxIcon.setImageResource(R.drawable.shop_list_red);
                bdIcon.setImageResource(R.drawable.shop_list_sky);

            }
        });

        // 多厂商适配
        voiceLayout = (RelativeLayout) findViewById(R.id.mrl_my_voice);
        // An exact, case-sensitive match on PHONE_MANUFACTURER; any other value hides the row, so
        // onClick only ever receives it on the listed makers.
        if (DlbConstants.PHONE_MANUFACTURER.equals("HUAWEI")
                || DlbConstants.PHONE_MANUFACTURER.equals("Xiaomi")
                || DlbConstants.PHONE_MANUFACTURER.equals("OPPO")
                || DlbConstants.PHONE_MANUFACTURER.equals("vivo")) {
            voiceLayout.setOnClickListener(this);
        } else {
            voiceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The only view registered with this listener.
            case R.id.mrl_my_voice:
                startActivity(new Intent(this, VoiceSettingActivity.class));
                break;
        }
    }
}
