package com.rennelio.customer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rennelio.customer.application.activity.ContainerActivity;
import com.rennelio.customer.application.activity.GuideActivity;
import com.rennelio.customer.application.activity.LoginActivity;
import com.rennelio.customer_df.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.push.PushServer;
import stubs.server.StubServer;

/**
 * The README's start command: starts the server stand-ins with the sample data in stubs/data, launches the
 * manifest's launcher under Robolectric, follows each Activity the app starts, types the sample login and
 * prints each screen (class and visible texts). Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(new File("stubs/data"));
        server.start();
        System.setProperty("dlb.server", server.url());
        PushServer push = new PushServer();
        push.start();
        System.setProperty("dlb.push", push.address());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // normal permissions are granted at install
            shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int screen = 0; intent != null && screen < 8; screen++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // the home screen gets two seconds for its data; other screens are printed as they open
                Intent next = waitForNext(activity, activity instanceof ContainerActivity ? 2000 : 300);
                print(activity);
                if (activity instanceof GuideActivity) {
                    activity.findViewById(R.id.bt_guide_start).performClick();
                } else if (activity instanceof LoginActivity) {
                    ((EditText) activity.findViewById(R.id.et_login_name)).setText("13800000000");
                    ((EditText) activity.findViewById(R.id.et_login_password)).setText("123456");
                    activity.findViewById(R.id.bt_login).performClick();
                }
                intent = next != null || activity instanceof ContainerActivity ? next : waitForNext(activity, 10000);
            }
        } finally {
            push.stop();
            server.stop();
        }
    }

    /** Runs the app's main thread (clock included) until it starts another Activity or the time is up. */
    private static Intent waitForNext(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;   // (a permission request goes to the system's dialog, not to the app)
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        View root = activity.getWindow().getDecorView();
        // a phone-sized layout pass, so that lists have their rows
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        collect(root, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            texts.add(edit.getText().length() > 0 ? "[" + edit.getText() + "]" : "[" + edit.getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
