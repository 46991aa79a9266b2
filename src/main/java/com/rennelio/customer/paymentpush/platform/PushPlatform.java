/*
 * Declares the lifecycle each push provider implements; the default register, startPush and
 * stopPush methods just forward to setAlias, resume and pause.
 */
package com.rennelio.customer.paymentpush.platform;

import android.content.Context;

public interface PushPlatform {

	void resume(Context context);

	void pause(Context context);

	void init(Context context);
	
	void setAlias(Context context,String alias);
	
	void setToken(String token);

	default void register(Context context, String alias) { setAlias(context, alias); }

	default void startPush(Context context) { resume(context); }

	default void stopPush(Context context) { pause(context); }
}
