/*
 * Follows a withdrawal from the settlement screen to a refusal by a StubServer loaded with fixed
 * answers. The withdraw screen fills in its balance, bank and single withdraw option from the
 * balance-detail answer. Its confirm dialog sends the request, and the fail answer's errorMsg must
 * reach a toast.
 */
package com.rennelio.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.rennelio.customer.NetWait;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.home.activity.IncomeActivity2;
import com.rennelio.customer.home.activity.WithdrawDepositActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServer;

/** 提现: 余额与提现方式, 确认后提交; 服务端拒绝时显示其原因 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawDepositTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    /**
     * Each test gets a running server, a published URL and a logged-in owner before any screen is
     * built.
     */
    @Before
    public void setUp() throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        System.setProperty("dlb.server", server.url());
        HomeTestSupport.login(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void refusedWithdrawShowsTheServersMessage() throws Exception {
        // A single withdraw option, whose fee, net amount and minimum feed the texts checked
        // below.
        server.put("/account/balance/detail", "{\"result\":\"success\",\"data\":{\"balance\":\"500.00\",\"bankName\":\"招商银行\","
                + "\"bankNum\":\"7890\",\"settleInfoList\":[{\"num\":\"T1\",\"name\":\"普通提现\",\"feeAmount\":\"2.00\","
                + "\"actualTransferredMoney\":\"498.00\",\"minLimitRemitMoney\":\"10\",\"transferredTimeDesc\":\"T+1到账\",\"withdrawFeeDesc\":\"每笔2元\"}]}}");
        // The withdrawal itself is refused with its own errorMsg.
        server.put("/account/withdraw", "{\"result\":\"fail\",\"errorCode\":\"W09\",\"errorMsg\":\"今日提现次数已用完\"}");
        // 提现 on the settlement screen (its figures have no data here: its two notices come first)
        IncomeActivity2 settlement = Robolectric.buildActivity(IncomeActivity2.class).setup().get();
        // Waits for both notices first, so neither can be mistaken later for the refusal toast.
        NetWait.until(() -> ShadowToast.shownToastCount() == 2);
        settlement.findViewById(R.id.tv_income_withdraw).performClick();
        // The withdraw screen is built from the Intent started by the 提现 tap.
        WithdrawDepositActivity activity = Robolectric.buildActivity(WithdrawDepositActivity.class, shadowOf(settlement).getNextStartedActivity()).setup().get();
        NetWait.until(() -> HomeTestSupport.texts(activity).contains("500.00元"));
        List<String> texts = HomeTestSupport.texts(activity);
        // The bank number is shown as a tail-number label in parentheses, and the option's minimum
        // of 10 becomes the 提现金额不能小于10元 hint.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("招商银行", "(尾号7890)", "普通提现", "2.00元", "498.00元", "提现金额不能小于10元")));

        activity.findViewById(R.id.btn_next).performClick();
        // The confirm dialog is a TwoButtonDialog fragment added under the tag DlbDialog; the test
        // waits until the fragment manager can find it.
        NetWait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("DlbDialog") != null);
        TwoButtonDialog dialog = (TwoButtonDialog) activity.getSupportFragmentManager().findFragmentByTag("DlbDialog");
        dialog.getDialog().findViewById(R.id.tv_dia_affirm).performClick();
        NetWait.until(() -> "今日提现次数已用完".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The last recorded request is the withdrawal, sent with the chosen option's num.
        assertEquals("T1", server.requests().get(server.requests().size() - 1).params.get("num"));
    }
}
