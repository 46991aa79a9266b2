/*
 * Drives the goods-management screens under Robolectric against a local StubServer and checks the
 * JSON bodies they post. Each test registers canned replies for admin.php acts and builds the
 * first screen. It then waits for the loaded text, clicks through, passes every started Intent on
 * to the next buildActivity, and asserts on the latest recorded request for an act. setUp gives
 * each test its own server in a temporary folder, an admin login and a two-tag reply. The
 * add-goods tag picker and the flavours list both read those two tags.
 */
package com.rennelio.customer.ivcvc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.rennelio.customer.NetWait;
import com.rennelio.customer.certification.bean.EventPictureSelect;
import com.rennelio.customer.ivcvc.activity.commodity.IvcvcPicActivity;
import com.rennelio.customer.ivcvc.activity.commodity.XcAddCustomerActivity;
import com.rennelio.customer.ivcvc.activity.commodity.XcAddPracticeActivity;
import com.rennelio.customer.ivcvc.activity.commodity.XcCustomManageActivity;
import com.rennelio.customer.ivcvc.activity.commodity.XcPracticeManagementActivity;
import com.rennelio.customer.ivcvc.activity.commodity.XcSetManageActivity;
import com.rennelio.customer.ivcvc.activity.commodity.XcSetSortActivity;
import com.rennelio.customer_df.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import stubs.server.StubServer;

/** 点餐商品管理：商品增改删、系列排序、口味添加 */
@RunWith(RobolectricTestRunner.class)
public class IvcvcGoodsTest {
    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards; it holds the server's
     * files and the picture written in addEditAndDeleteAGood.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(data.getRoot());
        server.start();
        // The server is started before its url() is published here, and the login is stored before
        // any test builds a screen that reads it.
        System.setProperty("dlb.server", server.url());
        IvcvcTestSupport.login(RuntimeEnvironment.getApplication());
        // Registered for every test: tags 1 and 2. The add-goods screen offers them as choices,
        // and the flavours test waits for the second one to appear.
        server.put("/admin.php?app=rennelio&act=tagslist", "{\"result\":\"success\",\"data\":[{\"tagsID\":\"1\",\"tagName\":\"微辣\"},{\"tagsID\":\"2\",\"tagName\":\"加蛋\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the latest request whose query ends with "act=" plus the given act, or null if none
     * has arrived, scanning a copy of the server's list. Matching on the end keeps acts apart:
     * "act=addtags" does not end with "act=tags". A query with parameters after act is not
     * matched.
     */
    private StubServer.Request last(String act) {
        StubServer.Request found = null;
        for (StubServer.Request r : new ArrayList<>(server.requests())) if (r.query != null && r.query.endsWith("act=" + act)) found = r;
        return found;
    }

    @Test
    public void addEditAndDeleteAGood() throws Exception {
        // One category, id 3, holding good 11; the new good is expected to carry CategoryID 3 in
        // its request.
        server.put("/admin.php?app=rennelio&act=disheslist", "{\"result\":\"success\",\"data\":[{\"CategoryID\":\"3\",\"CategoryName\":\"面食\","
                + "\"GoodList\":[{\"GoodsID\":\"11\",\"GoodsName\":\"牛肉面\",\"Price\":\"15\",\"Stock\":\"10\"}]}]}");
        // One reply serves add, edit and delete alike; the request's action field (1, 2 or 3
        // below) is what tells them apart.
        server.put("/admin.php?app=rennelio&act=adddishes", "{\"result\":\"success\",\"data\":\"\"}");
        // Detail for good 11; its Flag 2 reappears in the edit request.
        server.put("/admin.php?app=rennelio&act=gooddetail", "{\"result\":\"success\",\"data\":{\"GoodsID\":\"11\",\"GoodsName\":\"牛肉面\",\"MarkPrice\":\"18\","
                + "\"Price\":\"15\",\"TagsID\":\"1\",\"AllowPack\":\"1\",\"IsShow\":\"1\",\"Recommend\":\"0\",\"Flag\":\"2\",\"Stock\":\"10\",\"LboxFee\":\"1\",\"CategoryID\":\"3\"}}");
        // fromHome loads the ordering home, taps its "商品管理" entry and returns the Intent that tap
        // started.
        XcCustomManageActivity manage = Robolectric.buildActivity(XcCustomManageActivity.class, IvcvcTestSupport.fromHome(server, "商品管理")).setup().get();
        NetWait.until(() -> IvcvcTestSupport.texts(manage).contains("牛肉面"));

        // Robolectric records started activities without launching them, so each next screen is
        // built from getNextStartedActivity().
        manage.findViewById(R.id.ll_addCuston).performClick();
        XcAddCustomerActivity add = Robolectric.buildActivity(XcAddCustomerActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        // The tag choices exist only after the tagslist reply is applied, so the test waits before
        // tapping "微辣".
        NetWait.until(() -> IvcvcTestSupport.withText(add, "微辣") != null);
        IvcvcTestSupport.withText(add, "微辣").performClick();
        ((EditText) add.findViewById(R.id.ed_CustomerName)).setText("酸辣粉");
        ((EditText) add.findViewById(R.id.ed_money)).setText("12");
        ((EditText) add.findViewById(R.id.ed_yh_money)).setText("10");
        ((EditText) add.findViewById(R.id.ed_db_money)).setText("1");
        // The picture area starts IvcvcPicActivity; the same Intent is kept so the result can
        // later be delivered with a matching request.
        add.findViewById(R.id.Rl_pic_Customer).performClick();
        Intent picIntent = shadowOf(add).getNextStartedActivity();
        IvcvcPicActivity pic = Robolectric.buildActivity(IvcvcPicActivity.class, picIntent).setup().get();
        // A three-byte file keeps the base64 in the posted body short enough to compare exactly.
        File photo = data.newFile("dish.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Posting EventPictureSelect on the default EventBus stands in for choosing a photo before
        // "up" is tapped.
        EventBus.getDefault().post(new EventPictureSelect(photo.getPath(), "1K"));
        pic.findViewById(R.id.up).performClick();
        // Hands IvcvcPicActivity's result code and data back to the add screen as its activity
        // result.
        shadowOf(add).receiveResult(picIntent, shadowOf(pic).getResultCode(), shadowOf(pic).getResultIntent());
        add.findViewById(R.id.tv_confirm).performClick();
        // Waits both for the request and for the screen to close, so the body is complete and the
        // save was accepted.
        NetWait.until(() -> last("adddishes") != null && add.isFinishing());
        String body = last("adddishes").body;
        // Price carries the "10" typed into ed_yh_money, not the "12" in ed_money. A new good has
        // Flag 0 and action 1, and the body ends with the owner number stored by login and store
        // 77 from the login reply.
        assertTrue(body, body.contains("\"GoodsName\":\"酸辣粉\"") && body.contains("\"CategoryID\":\"3\"") && body.contains("\"Flag\":0") && body.contains("\"TagsID\":\"1\"")
                && body.contains("\"Price\":\"10\"") && body.contains("\"PicPath\":\"data:image/jpeg;base64,AQID") && body.endsWith("\"action\":1,\"customerNum\":\"C1001\",\"storesid\":\"77\"}"));

        ((View) IvcvcTestSupport.withText(manage, "牛肉面").getParent()).performClick();
        // Tapping an existing row opens the same XcAddCustomerActivity, this time for editing good
        // 11.
        XcAddCustomerActivity edit = Robolectric.buildActivity(XcAddCustomerActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        // The name field is filled only once the gooddetail reply arrives.
        NetWait.until(() -> "牛肉面".equals(((EditText) edit.findViewById(R.id.ed_CustomerName)).getText().toString()));
        Thread.sleep(1000); // the confirm button ignores a second tap within a second
        edit.findViewById(R.id.tv_confirm).performClick();
        // last() now returns the later adddishes request, the edit with action 2.
        NetWait.until(() -> last("adddishes").body.contains("\"action\":2"));
        // GoodsID goes up as the number 11 and Flag keeps the 2 from gooddetail.
        assertTrue(last("adddishes").body, last("adddishes").body.contains("\"GoodsID\":11") && last("adddishes").body.contains("\"Flag\":2"));
        edit.findViewById(R.id.title_right).performClick();
        // Fragment transactions commit on the main looper, so it is idled before the confirmation
        // fragment is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Takes the first fragment, expecting the confirmation dialog to be the only one.
        DialogFragment confirm = (DialogFragment) edit.getSupportFragmentManager().getFragments().get(0);
        confirm.getDialog().findViewById(R.id.tv_dia_affirm).performClick();
        // Confirming sends a third adddishes request, with action 3, for good 11.
        NetWait.until(() -> last("adddishes").body.contains("\"action\":3"));
        assertTrue(last("adddishes").body.contains("\"GoodsID\":11"));
    }

    @Test
    public void draggedSeriesOrderIsSent() throws Exception {
        // Served in the order 7, 3, 9.
        server.put("/admin.php?app=rennelio&act=catelist", "{\"result\":\"success\",\"data\":[{\"CategoryID\":\"7\",\"CategoryName\":\"面食\"},"
                + "{\"CategoryID\":\"3\",\"CategoryName\":\"饮料\"},{\"CategoryID\":\"9\",\"CategoryName\":\"小吃\"}]}");
        server.put("/admin.php?app=rennelio&act=catesort", "{\"result\":\"success\",\"data\":\"\"}");
        XcSetManageActivity series = Robolectric.buildActivity(XcSetManageActivity.class).setup().get();
        NetWait.until(() -> IvcvcTestSupport.texts(series).contains("小吃"));
        ((View) IvcvcTestSupport.withText(series, "小吃").getParent()).performClick();
        // A row tap is only checked to start XcEditSetActivity; that screen is not built.
        assertTrue(shadowOf(series).getNextStartedActivity().getComponent().getClassName().endsWith("XcEditSetActivity"));
        series.findViewById(R.id.title_right).performClick();
        XcSetSortActivity sort = Robolectric.buildActivity(XcSetSortActivity.class, shadowOf(series).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) sort.findViewById(R.id.rc_xl_set);
        // Called for its layout, so the RecyclerView binds view holders; without layout
        // findViewHolderForAdapterPosition has none to return.
        IvcvcTestSupport.texts(sort);
        // ItemTouchHelper registers itself as an item decoration of the list it is attached to;
        // its private mCallback field is read by reflection to reach the drag callback.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0));
        // Calls onMove directly instead of simulating a touch drag. Moving position 2 (id 9) to
        // position 0 turns 7, 3, 9 into 9, 7, 3.
        drag.onMove(list, list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(0));
        sort.findViewById(R.id.ok_btn).performClick();
        NetWait.until(() -> last("catesort") != null && sort.isFinishing());
        // Sort numbers start at 1 and follow the new order: 9 gets 1, 7 gets 2, 3 gets 3.
        assertTrue(last("catesort").body, last("catesort").body.contains("\"data\":[{\"id\":9,\"sort\":1},{\"id\":7,\"sort\":2},{\"id\":3,\"sort\":3}]"));
    }

    @Test
    public void addedFlavourReachesTheServer() throws Exception {
        server.put("/admin.php?app=rennelio&act=addtags", "{\"result\":\"success\",\"data\":\"\"}");
        XcPracticeManagementActivity flavours = Robolectric.buildActivity(XcPracticeManagementActivity.class).setup().get();
        // "加蛋" comes from the tagslist reply registered in setUp.
        NetWait.until(() -> IvcvcTestSupport.texts(flavours).contains("加蛋"));
        ((View) IvcvcTestSupport.withText(flavours, "添加做法").getParent()).performClick();
        XcAddPracticeActivity add = Robolectric.buildActivity(XcAddPracticeActivity.class, shadowOf(flavours).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.ed_bindingid)).setText("多醋");
        add.findViewById(R.id.btn_binding).performClick();
        // The screen closing confirms the server's success reply was handled.
        NetWait.until(() -> last("addtags") != null && add.isFinishing());
        assertTrue(last("addtags").body, last("addtags").body.contains("\"tagName\":\"多醋\""));
    }
}
