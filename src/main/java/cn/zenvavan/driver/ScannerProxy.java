/*
 * Connects to "service_scan" and passes scanner results, an error code with a string, to a
 * Listener on the main thread. ScannerCallback receives each result on a binder thread and packs
 * the code into arg1 and the string into obj. It then posts the Message to a handler on the main
 * looper. handleMessage unpacks that Message for the listener.
 */
package cn.zenvavan.driver;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.Scanner;
import cn.zenvavan.pos.sdk.error.WuiException;
import cn.zenvavan.service.WuiService;
import cn.zenvavan.service.scan.ScannerEvents;
import cn.zenvavan.service.scan.ScannerService;

final class ScannerProxy implements Handler.Callback, Scanner {

	private ScannerService service;
	private Listener listener;
	private Handler handler = null;
	private ScannerCallback callback = new ScannerCallback();

	private WuiClient helper;

	protected ScannerProxy() throws WuiException {
		helper = (WuiClient) WuiClient.getInstance();

		// When this is false, service and handler stay null and results are never posted.
		if (helper.ensureConnected()) {
			connect();
		}

	}

	private void connect() {

		WuiService wuiService = helper.getWuiService();
		try {
			IBinder binder = wuiService.getService("service_scan");
			if (null != binder) {
				service = ScannerService.Stub.asInterface(binder);

				handler = null;
				// Bound to the main looper, so onResult reaches the listener on the UI thread.
				handler = new Handler(Looper.getMainLooper(), this);
			} else {
				if(WuiClient.isChineseLocale(helper.getContext())){
					helper.reportError(String.format("不支持 %s能力！", "scanner"));
				}else{
					helper.reportError(String.format("Does not support the ability to %1$s !", "scanner")); 
				}

			}
		} catch (RemoteException e) {
			e.printStackTrace();
			helper.reportError(e.getMessage());

		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		if (null != listener) {
			// Skipped when no listener is set; the cast holds because only ScannerCallback posts
			// here and always with a string.
			listener.onResult(msg.arg1, (String) msg.obj);
		}
		return false;
	}

	class ScannerCallback extends ScannerEvents.Stub {

		@Override
		public void onResult(int error, String msg) throws RemoteException {
			
			// Results that arrive while no handler exists are dropped.
			if (null != handler) {
				Log.i("WeiPos", "IScanCallbackImpl onResult");
				Message message = handler.obtainMessage(0);
				message.arg1 = error;
				message.obj = msg;

				handler.sendMessage(message);
			}
		}
	}
}
