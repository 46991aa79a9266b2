/*
 * Connects to "service_sonar" and passes the byte arrays that SonarCallback receives on a binder
 * thread to a Listener on the main thread. Each array travels as a Message's obj through a handler
 * on the main looper. handleMessage hands it to listener.onData. When the client is not connected,
 * service and handler stay null and data is dropped.
 */
package cn.zenvavan.driver;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.Sonar;
import cn.zenvavan.pos.sdk.error.WuiException;
import cn.zenvavan.service.WuiService;
import cn.zenvavan.service.sonar.SonarEvents;
import cn.zenvavan.service.sonar.SonarService;

final class SonarProxy implements Handler.Callback, Sonar {

	private SonarService service;
	private Listener listener;
	private Handler handler = null;
	private SonarCallback callback = new SonarCallback();

	private WuiClient helper;

	protected SonarProxy() throws WuiException {
		helper = (WuiClient) WuiClient.getInstance();

		if (helper.ensureConnected()) {
			connect();
		}

	}

	private void connect() {

		WuiService wuiService = helper.getWuiService();
		try {
			IBinder binder = wuiService.getService("service_sonar");
			if (null != binder) {
				service = SonarService.Stub.asInterface(binder);

				handler = null;
				// The main looper makes onData reach the listener on the UI thread.
				handler = new Handler(Looper.getMainLooper(), this);
			} else {
				if(WuiClient.isChineseLocale(helper.getContext())){
					helper.reportError(String.format("不支持 %s能力！", "Photograph"));
				}else{
					helper.reportError(String.format("Does not support the ability to %1$s !", "Photograph")); 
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
			byte[] bytes = null;
			// Cast directly because only SonarCallback posts to this handler, always with a byte
			// array or null.
			bytes = (byte[]) msg.obj;
			listener.onData(bytes);
		}
		return false;
	}

	class SonarCallback extends SonarEvents.Stub {

		@Override
		public void onData(byte[] data) throws RemoteException {
			// Data that arrives before a handler exists is discarded.
			if (null != handler) {
				Message message = handler.obtainMessage(0);
				message.obj = data;
				handler.sendMessage(message);
			}
		}
		
	}
}
