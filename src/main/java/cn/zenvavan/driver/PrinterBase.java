/*
 * Base for printer proxies. A subclass names the remote service, and this class connects,
 * initialises the printer with the app's package name and passes its events to a Listener on the
 * main thread. setListener and feed call reconnect first. reconnect keeps the current binder while
 * it is alive and answers a ping, and otherwise looks the service up again. Remote events and
 * local call failures both go through postEvent. The listener therefore gets them in the same arg1
 * code and string form.
 */
package cn.zenvavan.driver;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.Printer;
import cn.zenvavan.pos.sdk.error.WuiException;
import cn.zenvavan.service.WuiService;
import cn.zenvavan.service.print.PrinterEvents;
import cn.zenvavan.service.print.PrinterService;

abstract class PrinterBase implements Handler.Callback, Printer {

	/**
	 * Package-private, so subclasses in this package can call the service directly.
	 */
	PrinterService service;
	private Listener listener;
	private Handler handler = null;
	private PrinterCallback callback = new PrinterCallback();

	WuiClient helper;

	protected PrinterBase() throws WuiException {
		// connect calls the abstract serviceName() from this constructor, before a subclass
		// constructor body has run, so serviceName must not depend on subclass fields.
		helper = (WuiClient) WuiClient.getInstance();

		if (helper.ensureConnected()) {
			connect();
		}

	}

	// 子类实现此方法，返回服务名
	abstract String serviceName();

	@Override
	public void setListener(Listener listener) {
		this.listener = listener;

		reconnect();

		if (null != service) {
			try {
				service.register(callback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	void reconnect() {
		// When the client is not connected, nothing changes and service keeps its old value.
		if (helper.ensureConnected()) {
			if (null != service) {
				IBinder bi = service.asBinder();
				// Both checks must pass; a dead or unresponsive binder falls through to a fresh
				// lookup.
				if (bi.isBinderAlive() && bi.pingBinder()) {
					return;
				}
			}

			// Cleared first, so a null service after connect means the lookup failed and is
			// logged.
			service = null;
			connect();
			if (null == service) {
				this.helper.logNotFound(this.getClass().getName());
			}
		}

	}

	@Override
	public void feed(int line) {
		// Zero or negative line counts return at once without touching the service.
		if(line <= 0) return;
		
		reconnect();

		if (null != service) {

			try {
				service.feed(line);
			} catch (RemoteException e) {
				e.printStackTrace();
				// A failed call reaches the listener as event 0 with the exception text.
				postEvent(0, "调用函数feed异常！ " + e.getMessage());
			}

		}
	}

	private void connect() throws WuiException {

		WuiService wuiService = helper.getWuiService();
		try {
			IBinder binder = wuiService.getService(serviceName());
			if (null != binder) {
				service = PrinterService.Stub.asInterface(binder);

				if (null != service) {
					service.init(helper.getPackageName());
				}

				handler = null;
				// Each connect replaces the handler; messages already queued on the old one still
				// reach this object, since it is the callback for both.
				handler = new Handler(Looper.getMainLooper(), this);
			} else {
				if(WuiClient.isChineseLocale(helper.getContext())){
					helper.reportError(String.format("不支持 %s能力！", "Printer"));
				}else{
					helper.reportError(String.format("Does not support the ability to %1$s !", "Printer")); 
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
			// The string cast holds because postEvent only stores strings.
			listener.onEvent(msg.arg1, (String) msg.obj);
		}
		return false;
	}

	void postEvent(int e, String obj) {
		if (null != handler) {
			Message msg = handler.obtainMessage();
			msg.arg1 = e;
			msg.obj = obj;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Runs on a binder thread and hands each event to the main-thread handler.
	 */
	class PrinterCallback extends PrinterEvents.Stub {

		@Override
		public void onEvent(int error, String msg) throws RemoteException {
			postEvent(error, msg);
		}
	}

}
