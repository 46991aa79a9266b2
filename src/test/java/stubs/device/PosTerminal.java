package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import cn.zenvavan.service.WeiposService;
import com.jalrarix.cashiercoreapp.services.CoreAppService;

/**
 * Hands the POS terminal's stand-ins to the app under Robolectric the way the device does: the
 * WeiposService binder for the intent WuiClient binds, the cashier core binder for the component
 * PosPaymentManager binds. One terminal per JVM (the SDK clients are singletons): read
 * TERMINAL.printer.lines() and CASHIER.asked().
 */
public final class PosTerminal {
    public static final WeiposService TERMINAL = new WeiposService("WP0000001");
    public static final CoreAppService CASHIER = new CoreAppService();

    public static void install(Application app) {
        Intent wui = new Intent("cn.zenvavan.action.bizservice").setPackage("cn.zenvavan.service");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(wui,
                new ComponentName("cn.zenvavan.service", "cn.zenvavan.service.WeiposService"), TERMINAL);
        ComponentName core = new ComponentName("cn.zenvavan.cashier", "com.jalrarix.cashiercoreapp.services.CoreAppService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(core), core, CASHIER);
    }
}
