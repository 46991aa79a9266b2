package cn.zenvavan.driver;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Base of the proxies that only wrap a sub-service binder: on creation it fetches the binder named
 * by serviceName() from the connected WuiService and hands it to bindService.
 */
abstract class ServiceProxy {

	WuiClient helper;

	ServiceProxy() {
		helper = (WuiClient) WuiClient.getInstance();
		if (helper.ensureConnected()) {
			try {
				bindService(helper.getWuiService().getService(serviceName()));
			} catch (RemoteException e) {
				e.printStackTrace();
				helper.reportError(e.getMessage());
			}
		}
	}

	abstract String serviceName();

	abstract void bindService(IBinder binder);

	abstract void unbindService();
}
