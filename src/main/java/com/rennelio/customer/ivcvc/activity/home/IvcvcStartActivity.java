/*
 * Shows the opening screen, whose to_home button starts IvcvcHomeActivity with "open" set to true.
 * The home screen stores that flag and passes it to the presenter when loading shops.
 */
package com.rennelio.customer.ivcvc.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer_df.R;

public class IvcvcStartActivity extends DlbBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivcvc_start);
        setTitleAndReturnRight("开通");
        findViewById(R.id.to_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The start screen stays open under the home screen.
                Intent intent = new Intent(IvcvcStartActivity.this, IvcvcHomeActivity.class);
                intent.putExtra("open", true);
                startActivity(intent);
            }
        });
    }
}
