/*
 * Tests the member screens: Top5MemberActivity shows the total, today and 30-day member counts
 * from the server, and a tap on a card opens MemberActivity, which lists the members of that kind.
 * Both screens are built from the stub's answers, and the tests check the request bodies in the
 * order the screens send them.
 */
package com.rennelio.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rennelio.customer.NetWait;
import com.rennelio.customer.home.activity.MemberActivity;
import com.rennelio.customer.home.activity.Top5MemberActivity;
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

import java.util.List;

import stubs.server.StubServer;

/** 会员: 三张统计卡片来自服务端, 点开一张列出该类会员 */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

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
    public void memberCardsOpenTheirMemberList() throws Exception {
        // The three counts 12, 2 and 5 are distinct, so each card's figure can be found among the
        // screen's texts.
        server.put("/v1/member/count/home", "{\"result\":\"success\",\"data\":{\"allMemberCount\":\"12\",\"todayMemberCount\":\"2\","
                + "\"thirtyMemberCount\":\"5\",\"allHeadUrlList\":[],\"todayHeadUrList\":[],\"thirtyHeadUrlList\":[]}}");
        server.put("/v1/member/count/detail", "{\"result\":\"success\",\"data\":{\"memberList\":[{\"nick\":\"小王\",\"count\":\"3\","
                + "\"lastDay\":\"2018-09-15\",\"headUrl\":\"\"}]}}");
        Top5MemberActivity top = Robolectric.buildActivity(Top5MemberActivity.class).setup().get();
        NetWait.until(() -> HomeTestSupport.texts(top).containsAll(java.util.Arrays.asList("12", "2", "5")));
        // The first request, from the card screen, names the owner C1001.
        assertTrue(server.requests().get(0).body.contains("\"C1001\""));
        top.findViewById(R.id.rl_member_on).performClick();
        Intent next = shadowOf(top).getNextStartedActivity();
        // The tapped card passes its member kind in the MEMBER extra.
        assertEquals("member_person", next.getStringExtra("MEMBER"));

        MemberActivity members = Robolectric.buildActivity(MemberActivity.class, next).setup().get();
        NetWait.until(() -> HomeTestSupport.texts(members).contains("小王"));
        List<String> texts = HomeTestSupport.texts(members);
        // Each row formats the visit count and the last visit date around the server's values.
        assertTrue(texts.toString(), texts.contains("到店次数：3次") && texts.contains("最后一次：2018-09-15"));
        String sent = server.requests().get(1).body;
        // The list request, the second one, asks for ALL of type CUSTOMER for owner C1001.
        assertTrue(sent, sent.contains("\"ALL\"") && sent.contains("\"CUSTOMER\"") && sent.contains("\"C1001\""));
    }
}
