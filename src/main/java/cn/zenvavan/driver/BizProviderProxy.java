/*
 * Connects to the "service_biz_provider" remote service through the shared WuiClient and relays
 * that service's list and text events to a Listener on the main thread. The constructor connects
 * only when the client reports a connection. connect() then registers the callback stub under the
 * app's package name and creates the handler. BizProviderCallback runs on a binder thread and
 * turns each event into a Message, with what 0 for a list (flag in arg1) or 1 for text.
 * handleMessage unpacks that Message for the listener.
 */
package cn.zenvavan.driver;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

import cn.zenvavan.pos.sdk.BizProvider;
import cn.zenvavan.pos.sdk.error.WuiException;
import cn.zenvavan.service.WuiService;
import cn.zenvavan.service.biz.BizProviderEvents;
import cn.zenvavan.service.biz.BizProviderService;

final class BizProviderProxy implements Handler.Callback, BizProvider {

	private BizProviderService service;
	private Listener listener;
	/**
	 * Created with the object, so the same stub instance is the one handed to register.
	 */
	private BizProviderCallback callback = new BizProviderCallback();
	private Handler handler = null;

	private WuiClient helper;

	BizProviderProxy() throws WuiException {
		helper = (WuiClient) WuiClient.getInstance();
		// When this is false, connect is skipped and both service and handler stay null.
		if (helper.ensureConnected()) {
			connect();
		}
		
	}

	private void connect() {
		
		WuiService wuiService = helper.getWuiService();
		try {
			IBinder binder = wuiService.getService("service_biz_provider");
			if (null != binder) {
				service = BizProviderService.Stub.asInterface(binder);

				if (null != service) {
					// If register throws, the catch below runs before the handler is created, so
					// later events are logged and dropped.
					service.register(helper.getPackageName(), callback);

					handler = null;
					// The main looper makes handleMessage run on the UI thread, whichever thread
					// built this proxy.
					handler = new Handler(Looper.getMainLooper(), this);
				}
			} else {
				// Picks a Chinese or English "does not support" message from the context's locale.
				if(WuiClient.isChineseLocale(helper.getContext())){
					helper.reportError(String.format("不支持 %s能力！", "ServiceManager"));
				}else{
					helper.reportError(String.format("Does not support the ability to %1$s !", "ServiceManager")); 
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			helper.reportError(e.getMessage());

		}
		
	}

	class BizProviderCallback extends BizProviderEvents.Stub {

		@Override
		public void onList(List list, int flag) throws RemoteException {
			postMessage(0, list, flag);
		}

		@Override
		public void onText(String text) throws RemoteException {
			postMessage(1, text, 0);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {

		if (null != listener) {
			switch (msg.what) {
			case 0:
				listener.onList((List<?>) msg.obj, msg.arg1);
				break;
			case 1:
				listener.onText((String) msg.obj);
				break;
			}
			// Drops the payload reference once it has been delivered.
			msg.obj = null;
		} else {
			// With no listener the event is only logged and discarded.
			Log.e("ServiceManager", "缺少回调对象！");
		}

		return false;
	}

	private void postMessage(int msgId, Object obj, int arg1) {
		if (null != handler) {
			// obtainMessage takes a Message from the shared pool instead of allocating one.
			Message message = handler.obtainMessage(msgId);
			message.what = msgId;
			message.obj = obj;
			message.arg1 = arg1;
			handler.sendMessage(message);
		} else {
			Log.e("ServiceManager", "缺少Handler！");
		}
	}

}
