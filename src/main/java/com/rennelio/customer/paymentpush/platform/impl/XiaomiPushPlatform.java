package com.rennelio.customer.paymentpush.platform.impl;

import android.content.Context;

import com.rennelio.customer.paymentpush.platform.PushPlatform;
import com.xiaomi.mipush.sdk.MiPushClient;

public class XiaomiPushPlatform implements PushPlatform {

	private  String alias;

	public void resume(Context context) {
		MiPushClient.resumePush(context,null);
	}

	public void pause(Context context) {
		MiPushClient.pausePush(context,null);
	}

	private final String appId="YOUR_MIPUSH_APP_ID";
	private final String appKey="YOUR_MIPUSH_APP_KEY";
	
	public void init(Context context) {
		 MiPushClient.registerPush(context, appId, appKey);
	}
	
	public void setAlias(Context context,String alias1) {
		  // An empty alias passes the previously stored alias to MiPushClient.unsetAlias and keeps it
		  // stored. Any other value, including null, is sent and stored.
		  if("".equals(alias1)){
				MiPushClient.unsetAlias(context,alias,null);
			  }else{
				  MiPushClient.setAlias(context, alias1, null);
				  this.alias=alias1;
			  }
	}

	// 这里不生效
	@Override
	public void setToken(String token) {}
}
