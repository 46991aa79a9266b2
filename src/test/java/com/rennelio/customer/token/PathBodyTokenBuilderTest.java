/*
 * Checks the headers of a signed request. Before each test a StubServer is started and its url is
 * put in dlb.server; after the test both are undone. The test stores an access key and a secret
 * key through LoginStorage and sends one MemberCountApi.fetchHomeCount request. It then rebuilds
 * the signed string from the timestamp header and the raw body the server recorded, and compares
 * the SHA-1 of that string with the token header.
 */
package com.rennelio.customer.token;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.rennelio.customer.NetWait;
import com.rennelio.customer.home.api.MemberCountApi;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.utils.LoginStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import okhttp3.Request;
import okio.ByteString;
import stubs.server.StubServer;

/** A signed request (PathBodyTokenBuilder) carries the key pair stored at login and the token over secretKey, timestamp, path and body. */
@RunWith(RobolectricTestRunner.class)
public class PathBodyTokenBuilderTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        System.setProperty("dlb.server", server.url());
    }

    @After
    public void stopServer() {
        // The property is cleared so that no later test in the same JVM picks up the url of this
        // stopped server.
        System.clearProperty("dlb.server");
        server.stop();
    }

    @Test
    public void tokenSignsStoredSecretTimestampPathAndBody() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // These two keys are the only inputs to the signature besides the request itself; their
        // values are repeated literally in the assertions.
        LoginStorage.saveAccessKey("ak-42", context);
        LoginStorage.saveSecretKey("sk-42", context);

        // Both callbacks are left empty because only the outgoing request is checked; the reply
        // and any error are ignored.
        new MemberCountApi().fetchHomeCount("S001", "2026-12-01", new ResponseCallback<Object>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(Object response) {
            }
        });
        // Waits for the request to arrive on the server, since fetchHomeCount returns before it is
        // sent.
        NetWait.until(() -> server.requests().size() == 1);

        StubServer.Request request = server.requests().get(0);
        // The timestamp is read back from the request instead of being predicted, so the check
        // does not depend on the clock. For example, a body of B gives
        // "secretKey=sk-42&timestamp=<header>&path=/v1/member/count/home&body=B".
        String signed = "secretKey=sk-42&timestamp=" + request.headers.get("timestamp")
                + "&path=/v1/member/count/home&body=" + request.body;
        assertEquals("ak-42", request.headers.get("accesskey"));
        // Hashes the UTF-8 bytes with SHA-1, then renders the digest as uppercase hex; Locale.ROOT
        // keeps the upper-casing independent of the default locale.
        assertEquals(ByteString.encodeUtf8(signed).sha1().hex().toUpperCase(Locale.ROOT), request.headers.get("token"));
    }
}
