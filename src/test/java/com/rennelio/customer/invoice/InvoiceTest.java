/*
 * Checks quick invoicing against a StubServer. Tapping open on the introduction screen posts an
 * application for the stored owner number, and once the account is opened the success screen
 * renders the detail answer. The detail step calls InvoiceIntroPresenter directly with a dynamic
 * proxy as its callback, so no screen hosts it. The captured InvoiceApplyVO is then passed as the
 * APPLY extra to InvoiceSuccessActivity.
 */
package com.rennelio.customer.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.rennelio.customer.NetWait;
import com.rennelio.customer.invoice.activity.InvoiceApplyActivity;
import com.rennelio.customer.invoice.activity.InvoiceIntroduceActivity;
import com.rennelio.customer.invoice.activity.InvoiceSuccessActivity;
import com.rennelio.customer.invoice.bean.InvoiceApplyVO;
import com.rennelio.customer.invoice.presenter.InvoiceIntroPresenter;
import com.rennelio.customer.invoice.view.InvoiceDetailCallback;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import stubs.server.StubServer;

/** Quick invoicing: the application reaches the server, and an opened account shows its details. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        System.setProperty("dlb.server", server.url());
        context = RuntimeEnvironment.getApplication();
        // The owner number saved here must appear as merNum in the application body.
        LoginStorage.saveOwnerNum("C1001", context);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("dlb.server");
    }

    @Test
    public void applicationReachesTheServerAndTheOpenedAccountShows() throws Exception {
        // A success answer with an empty data string for the application.
        server.put("/invoice/customer/apply", "{\"result\":\"success\",\"data\":\"\"}");
        InvoiceIntroduceActivity intro = Robolectric.buildActivity(InvoiceIntroduceActivity.class).setup().get();
        intro.findViewById(R.id.bt_invoice_open).performClick();
        // The intro screen finishes after starting the apply screen, so waiting on isFinishing
        // covers the request round trip.
        NetWait.until(() -> intro.isFinishing());
        assertEquals(InvoiceApplyActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        StubServer.Request apply = server.requests().get(0);
        assertEquals("/invoice/customer/apply", apply.path);
        // The body is JSON. The merNum pair is checked as text, so the test does not depend on the
        // body's other fields.
        assertTrue(apply.body, apply.body.contains("\"merNum\":\"C1001\""));

        // Once opened, the app centre's tile gets the details (AppListActivity.invoiceDetail opens the success screen).
        server.put("/invoice/customer/detail", "{\"result\":\"success\",\"data\":{\"status\":\"OPENED\",\"enterpriseName\":\"示例餐饮有限公司\","
                + "\"enterpriseTaxNumber\":\"91110000123456789X\",\"serialNumber\":\"SN0001\",\"mobilePhone\":\"13812345678\",\"billUrl\":\"https://bill.example/b/1\"}}");
        // A one-element array lets the proxy's handler pass the detail out.
        final InvoiceApplyVO[] detail = new InvoiceApplyVO[1];
        InvoiceDetailCallback tile = (InvoiceDetailCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{InvoiceDetailCallback.class},
                (proxy, method, args) -> {
                    // Only invoiceDetail is captured; every other callback is ignored.
                    if (method.getName().equals("invoiceDetail")) detail[0] = (InvoiceApplyVO) args[0];
                    // A proxy that returns null for a primitive boolean method throws, so boolean
                    // methods get false and all others get null.
                    return method.getReturnType() == boolean.class ? false : null;
                });
        new InvoiceIntroPresenter(tile).loadApply("C1001");
        NetWait.until(() -> detail[0] != null);
        // The captured object goes in as the APPLY extra, the key the success screen is started
        // with.
        Intent intent = new Intent(context, InvoiceSuccessActivity.class).putExtra("APPLY", detail[0]);
        InvoiceSuccessActivity success = Robolectric.buildActivity(InvoiceSuccessActivity.class, intent).setup().get();
        // enterpriseName fills the shop_name view, and the tax number fills shop_num.
        assertEquals("示例餐饮有限公司", ((TextView) success.findViewById(R.id.shop_name)).getText().toString());
        assertEquals("91110000123456789X", ((TextView) success.findViewById(R.id.shop_num)).getText().toString());
    }
}
