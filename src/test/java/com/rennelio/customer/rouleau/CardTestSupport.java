package com.rennelio.customer.rouleau;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rennelio.customer.NetWait;
import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.activity.LoginActivity;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import stubs.server.StubServer;

/** The card tests' host: the server stand-in with the sample data, the app's own login, following started screens. */
final class CardTestSupport {

    /** Starts the stand-in on the sample data (stubs/data) copied into data, the login being the merchant's own account (SYSADMIN, admin). */
    static StubServer startServer(File data) throws Exception {
        freshPrefs();
        Path from = Paths.get("stubs/data");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        StubServer server = new StubServer(data);
        server.start();
        System.setProperty("dlb.server", server.url());
        String login = new String(Files.readAllBytes(data.toPath().resolve("passport/app/login.json")), "UTF-8");
        server.put("/passport/app/login", login.replace("\"admin\":false", "\"admin\":true").replace("\"SHOPOWNER\"", "\"SYSADMIN\""));
        return server;
    }

    /** A device starts each run in a fresh process: PrefsUtils' preferences cached by another test go. */
    static void freshPrefs() throws Exception {
        Field prefs = PrefsUtils.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    /** Logs in on the app's login screen as a user would; the container then takes the admin flag, as ContainerActivity does. */
    static void login() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        NetWait.until(() -> {
            Intent next = shadowOf(login).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) shadowOf(login).getNextStartedActivity();
            return next != null && next.getComponent() != null;
        });
        shadowOf(login).getNextStartedActivity();
        DlbApplication.setIsAdmin(LoginStorage.getCurrentUser(login).isAdmin());
    }

    /** Starts the screen that from started, as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Runs the picker from started for a result, clicks in it, and hands its result back. */
    static <T extends Activity> void pick(Activity from, Class<T> picker, Pick<T> inPicker) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity();
        assertEquals(picker.getName(), asked.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(picker, asked.intent).setup().get();
        inPicker.run(screen);
        NetWait.until(screen::isFinishing);
        shadowOf(from).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    interface Pick<T> {
        void run(T screen) throws Exception;
    }

    /** Clicks the affirm button of the dialog fragment the screen shows. */
    static void affirm(AppCompatActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                ((DialogFragment) f).getDialog().findViewById(R.id.tv_dia_affirm).performClick();
                return;
            }
        }
        throw new AssertionError("no dialog shown");
    }

    /** Lays the screen out and returns the texts of its visible TextViews. */
    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The first visible view below root whose text is text. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the row (the nearest clickable view) that shows text. */
    static void clickRow(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    static StubServer.Request last(StubServer server, String path) {
        StubServer.Request found = null;
        for (StubServer.Request r : server.requests()) if (r.path.equals(path)) found = r;
        return found;
    }

    private CardTestSupport() {
    }
}
