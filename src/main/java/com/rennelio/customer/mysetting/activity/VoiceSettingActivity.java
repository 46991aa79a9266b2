/*
 * Shows a voice-payment settings list whose adapter is chosen by the phone maker stored in
 * DlbConstants.PHONE_MANUFACTURER. Only the four makers in the switch get an adapter, and for any
 * other maker the RecyclerView stays empty.
 */
package com.rennelio.customer.mysetting.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.mysetting.adapter.PermissionAdapter;
import com.rennelio.customer_df.R;

/**
 * 语音支付设置activity
 */
public class VoiceSettingActivity extends DlbBaseActivity {
    private RecyclerView voiceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voice);
        setTitleAndReturnRight("");

        voiceList = (RecyclerView) findViewById(R.id.rv_setttings);
        voiceList.setLayoutManager(new LinearLayoutManager(this));
        initAdapterByManufacturer();
    }

    /**
     * 根据不同的手机品牌显示不同的适配器
     */
    private void initAdapterByManufacturer() {
        // Matching is exact and case-sensitive. The first two cases pass the same argument to
        // PermissionAdapter, and the last two each pass their own.
        switch (DlbConstants.PHONE_MANUFACTURER) {
            case "HUAWEI":
                voiceList.setAdapter(new PermissionAdapter(this, 2));
                break;
            case "Xiaomi":
                voiceList.setAdapter(new PermissionAdapter(this, 2));
                break;
            case "OPPO":
                voiceList.setAdapter(new PermissionAdapter(this, 4));
                break;
            case "vivo":
                voiceList.setAdapter(new PermissionAdapter(this, 3));
                break;
        }
    }
}
