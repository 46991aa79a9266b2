/*
 * Shows one image full screen. It loads the "url" extra, which IvcvcOrderActivity sends when a
 * food picture is tapped, into the image view with Glide's fitCenter, and any tap on the picture
 * closes the screen.
 */
package com.rennelio.customer.ivcvc.activity.ordering;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer_df.R;

public class IvcvcPicShowActivity extends DlbBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView. The layout is
        // then stretched to match the parent in both directions.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ivcvc_pic_show);
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);//全屏显示

        String url = getIntent().getStringExtra("url");
        ImageView picView = (ImageView) findViewById(R.id.pic);
        Glide.with(this)
                .load(url)
                .fitCenter()
                .into(picView);
        
        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
