/*
 * Shows the shop's micro-store menu with three actions: a membership-card entry, a marketing entry
 * and a WeChat share button. The card entry asks the server whether a card kind is open and routes
 * to the stored-value card screen or the card introduction screen. The marketing entry routes by a
 * stored first-time flag. Sharing runs in two steps: the button shows a ShopListDialog, and only
 * its onShopSelected callback builds a mini program message for the chosen shop and sends it
 * through the IWXAPI registered in onCreate. The owner number from the application object feeds
 * both the card check and the shared path.
 */
package com.rennelio.customer.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import okhttp3.Request;

import com.analytics.agent.StatisticsAgent;
import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.ShopListDialog;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.rouleau.activity.common.CardIntroduceActivity;
import com.rennelio.customer.rouleau.activity.common.ValueCardActivity;
import com.rennelio.customer.rouleau.activity.market.GrantHistoryActivity;
import com.rennelio.customer.rouleau.activity.market.MarketingActivity;
import com.rennelio.customer.rouleau.api.CardApi2;
import com.rennelio.customer.rouleau.domain.OpenCardInfo;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class MyLittleShopActivity extends DlbBaseActivity implements View.OnClickListener, ShopListDialog.OnShopSelectListener {

    private RelativeLayout rlVipMap;
    private RelativeLayout rlVipCard;
    private ImageView ivWx;
    private CardApi2 mPresenter;
    /**
     * Dialog for picking the shop to share; this activity is its listener, so a pick leads to
     * shareMiniProgram.
     */
    private ShopListDialog shareHelper;
    /**
     * WeChat API handle created and registered in onCreate; shareMiniProgram sends through it, so
     * it must exist before a shop can be picked.
     */
    private IWXAPI wxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_little_shop);
        setTitleAndReturnRight("我的微店");
        initViews();
        mPresenter = new CardApi2();
        shareHelper = ShopListDialog.newInstance();
        shareHelper.setOnShopSelectListener(this);

        // registerApp with the same app ID as the handle lets WeChat accept requests sent through
        // this handle.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initViews() {
        rlVipCard = (RelativeLayout) findViewById(R.id.rl_vipCard);
        rlVipMap = (RelativeLayout) findViewById(R.id.rl_vipMap);
        ivWx = (ImageView) findViewById(R.id.share_wx);

        // One listener serves all three views; onClick tells them apart by view ID.
        setOnClickListener(this, rlVipCard, rlVipMap, ivWx);
    }

    // 选择门店之后，才能分享，选择的门店用来拼接URL
    @Override
    public void onShopSelected(ShopInfo shopInfo) {
        // 分享微信小程序
        shareMiniProgram(shopInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_vipCard:
                checkOpenCard();
                break;
            case R.id.rl_vipMap:
                openMarketing();
                break;
            case R.id.share_wx:
                // 选择门店
                shareHelper.show(getSupportFragmentManager(), "MyLittleShopActivity");
                break;
        }

    }

    public void openMarketing() {
        // Defaults to true, so when the flag was never stored the user lands on MarketingActivity;
        // once it is stored as false, GrantHistoryActivity opens instead.
        boolean isFirst = PrefsUtils.getBooleanPref(this, DlbConstants.MARKET_IS_FIRST, true);
        if (isFirst) {
            startActivity(new Intent(this, MarketingActivity.class));
        } else {
            startActivity(new Intent(this, GrantHistoryActivity.class));
        }
    }

    /**
     * 检查是否开通卡种，已开通跳转到储值卡界面，否则跳转到开卡介绍界面
     */
    public void checkOpenCard() {
        // 检查是否开通卡种
        String ownerNum = DlbApplication.getApplication().getOwnerNum();
        // The answer arrives asynchronously; no screen opens until one of the callbacks runs.
        mPresenter.isCardKindOpen(ownerNum, new ResponseCallback<OpenCardInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                // A failed request is treated like a closed card kind, so the user still lands on
                // the introduction screen.
                openCardPage(false);
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse<OpenCardInfo> re = (ApiResponse<OpenCardInfo>) response;
                // When the response is not a success, neither screen opens and the tap has no
                // visible effect.
                if (re.isSuccess()) {
                    OpenCardInfo data = re.getData();
                    openCardPage(data.isOpen);
                }
            }
        });
    }

    public void openCardPage(boolean isOpen) {
        // The statistics event is logged on both branches, before either screen starts.
        StatisticsAgent.onEvent(this, "ValueCardActivity");
        if (isOpen) {
            startActivity(new Intent(this, ValueCardActivity.class));
        } else {
            startActivity(new Intent(this, CardIntroduceActivity.class));
            // Only the closed branch sets this flag to true.
            PrefsUtils.putBooleanPref(MyLittleShopActivity.this, "Card_Is_Dialog", true);
        }
    }

    // 分享小程序
    public void shareMiniProgram(ShopInfo shopInfo) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.payshop.example";
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始ID
        String path = "/servicePages/pages/customerActivityList/shopInfo/shopInfo?shopNum=%s&customerNum=%s";
        // Fills shopNum with the picked shop and customerNum with the owner number; for shop S1
        // and owner C9 the path ends with ?shopNum=S1&customerNum=C9.
        path = String.format(path, shopInfo.getShopNum(), DlbApplication.getApplication().getOwnerNum());
        miniProgramObj.path = path;            // 小程序对应的路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);    // 小程序消息对象
        msg.title = shopInfo.getShopName();                        // 小程序消息title
        msg.description = shopInfo.getShopName();                  // 小程序消息desc

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.little_shop_share);  // 小程序消息封面图片
        // Scales the cover to a 150 by 150 thumbnail; the full-size source is recycled right
        // after, and bitmapToBytes recycles the thumbnail once it is encoded.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = bitmapToBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("webpage");           // transaction字段用于唯一标识一个请求
        req.message = msg;                      // 小程序消息对象，即上述方法中刚构造的对象
        // WXSceneSession sends the message into a chat session.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);                     // 调用api接口发送消息到微信
    }

    /**
     * Encodes the bitmap as PNG into memory and returns the bytes; PNG is lossless, so the quality
     * argument of 100 has no effect. With needRecycle set, the bitmap is recycled after
     * compressing, so the caller must not use it again.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        // Reading the bytes after recycling works because the encoded data already sits in the
        // stream.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String appendTimestamp(String prefix) {
        // Appends the current time in milliseconds, so prefix webpage at time 123456 gives
        // webpage123456; a null prefix gives only the digits.
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }

}
