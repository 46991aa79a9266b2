/*
 * Connects once at construction to "service_psam" and calls init with the app's package name.
 * Construction does nothing more when the client reports no connection. A missing binder leaves
 * service null and reports a locale-dependent message through WuiClient. A RemoteException from
 * the lookup or init is printed and reported.
 */
package cn.zenvavan.driver;

import android.os.IBinder;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.Psam;
import cn.zenvavan.pos.sdk.error.WuiException;
import cn.zenvavan.service.WuiService;
import cn.zenvavan.service.sam.PsamService;

final class PsamProxy implements Psam{

	private PsamService service;

	private WuiClient helper;

	PsamProxy() throws WuiException {
		helper = (WuiClient) WuiClient.getInstance();
		
		if (helper.ensureConnected()) {
			connect();
		}
		
	}

	private void connect() {
		
		WuiService wuiService = helper.getWuiService();
		try {
			IBinder binder = wuiService.getService("service_psam");
			if (null != binder) {
				service = PsamService.Stub.asInterface(binder);

				String mPackageName = helper.getPackageName();
				service.init(mPackageName);
			} else {
				if(WuiClient.isChineseLocale(helper.getContext())){
					helper.reportError(String.format("不支持 %s能力！", "PsamManager"));
				}else{
					helper.reportError(String.format("Does not support the ability to %1$s !", "PsamManager")); 
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			helper.reportError(e.getMessage());

		}
		
	}
	
	

}
