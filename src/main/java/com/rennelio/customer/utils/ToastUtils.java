/*
 * Every helper does nothing while the public enabled switch is false. showToast reuses one Toast
 * built on the application context, so a new message replaces the visible text instead of queuing
 * another toast. The other methods create a fresh toast with the caller's context and duration.
 */
package com.rennelio.customer.utils;

import android.content.Context;
import android.widget.Toast;

import com.rennelio.customer.application.DlbApplication;

/**
 * 显示提示的工具类，也控制提示的显示时间
 *
 */
public class ToastUtils {

	public static boolean enabled = true;
	private ToastUtils() {
		/* cannot be instantiated */
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	private static Toast toast;

	public static void showToast(String msg) {
		if (!enabled) {
			return;
		}
		// The toast is created lazily on the first call. Toast needs a Looper thread, so call this
		// from the UI thread.
		if (toast == null) {
			synchronized (ToastUtils.class) {
				toast = Toast.makeText(DlbApplication.getApplication(), "", Toast.LENGTH_LONG);
			}
		}
		toast.setText(msg);
		toast.show();
	}

	public static void showShortToast(Context context, CharSequence text) {
		if (enabled) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showLongToast(Context context, CharSequence text) {
		if (enabled) {
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
		}
	}

	public static void showToastWithDuration(Context context, CharSequence text,
											 int duration) {
		if (enabled) {
			Toast.makeText(context, text, duration).show();
		}
	}
}
