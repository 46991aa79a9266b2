/*
 * Runs AccountPresenter against a StubServer and records what it hands back to an AccountView. The
 * balance load is asynchronous, so each test polls the recorded fields with NetWait. A success
 * answer lands in showAccountBalance, and a path with no answer put into the server reaches
 * showToastInfo with the server's message.
 */
package com.rennelio.customer.http;

import static org.junit.Assert.assertEquals;

import com.rennelio.customer.NetWait;
import com.rennelio.customer.home.bean.AccountBalanceVO;
import com.rennelio.customer.home.bean.AccountWithdrawVO;
import com.rennelio.customer.home.presenter.AccountPresenter;
import com.rennelio.customer.home.toast.AccountView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The balance screen's call (home.api.AccountApi through AccountPresenter) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;
    /**
     * JUnit 4 creates a new test instance for each test method, so every test starts with an empty
     * recorder.
     */
    private final View view = new View();

    @Before
    public void startServer() throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        System.setProperty("dlb.server", server.url());
    }

    /**
     * Clears the property as well, so later tests do not inherit this server's URL.
     */
    @After
    public void stopServer() {
        System.clearProperty("dlb.server");
        server.stop();
    }

    @Test
    public void balanceReachesTheView() throws Exception {
        server.put("/account/balance/detail",
                "{\"result\":\"success\",\"data\":{\"balance\":\"128.50\",\"bankName\":\"招商银行\"}}");
        new AccountPresenter(view).loadAccountBalance();
        NetWait.until(() -> view.balance != null);
        assertEquals("128.50", view.balance.balance);
        // The balance request carries a device parameter set to ANDROID.
        assertEquals("ANDROID", server.requests().get(0).params.get("device"));
    }

    @Test
    public void pathWithoutDataShowsTheServersMessage() throws Exception {
        // No answer is put for this path, so the server replies with its own message, and the
        // presenter passes it to the view unchanged.
        new AccountPresenter(view).loadAccountBalance();
        NetWait.until(() -> view.toast != null);
        assertEquals("no data for /account/balance/detail", view.toast);
    }

    /**
     * Records only the balance and the toast. The other callbacks do nothing, and
     * isProgressShowing always reports false.
     */
    static class View implements AccountView {
        AccountBalanceVO balance;
        String toast;

        public void showAccountBalance(AccountBalanceVO balance) {
            this.balance = balance;
        }

        public void showAccountWithdraw(AccountWithdrawVO withdraw) {
        }

        public void showToastInfo(String toastInfo) {
            toast = toastInfo;
        }

        public void showProgress(String progressInfo) {
        }

        public void showCancelableProgress(String message) {
        }

        public void hideProgress() {
        }

        public boolean isProgressShowing() {
            return false;
        }
    }
}
