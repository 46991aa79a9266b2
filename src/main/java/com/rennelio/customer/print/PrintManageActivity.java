/*
 * Shows the print settings screen: it sets the layout and a title with a return control, and
 * nothing else.
 */
package com.rennelio.customer.print;

import android.os.Bundle;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer_df.R;

/**
 * 打印设置（设置页进入）
 */
public class PrintManageActivity extends DlbBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_manage);
        setTitleAndReturnRight("打印设置");
    }
}
