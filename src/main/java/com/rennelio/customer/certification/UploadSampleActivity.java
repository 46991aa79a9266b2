/*
 * Shows one example picture chosen by the launch intent's "TYPE" extra, which holds an account
 * type string such as PUBLIC, PERSON or INDIVIDUAL.
 */
package com.rennelio.customer.certification;

import android.os.Bundle;
import android.widget.ImageView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer_df.R;

public class UploadSampleActivity extends DlbBaseActivity {
    String sampleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_sample);
        setTitleAndReturnRight("上传示例子");

        // The switch below needs this extra, since a missing one leaves sampleType null and a null
        // String switch throws NullPointerException.
        sampleType=getIntent().getStringExtra("TYPE");

        ImageView image=(ImageView) findViewById(R.id.image);

        // PERSON and INDIVIDUAL show the individual sample; every other value, PUBLIC and unknown
        // ones included, shows the enterprise sample.
        switch(sampleType){
            case "PUBLIC":
                image.setImageDrawable(getResources().getDrawable(R.drawable.upload_sample_enterprise));
                break;
            case "PERSON":
                image.setImageDrawable(getResources().getDrawable(R.drawable.upload_sample_individual));
                break;
            case "INDIVIDUAL":
                image.setImageDrawable(getResources().getDrawable(R.drawable.upload_sample_individual));
                break;
            default:
                image.setImageDrawable(getResources().getDrawable(R.drawable.upload_sample_enterprise));
                break;
        }
    }
}
