/*
 * Rsa proxy built on ServiceProxy that supplies "service_rsa" and wraps whatever binder
 * bindService receives.
 */
package cn.zenvavan.driver;

import android.os.IBinder;

import cn.zenvavan.pos.sdk.Rsa;
import cn.zenvavan.service.rsa.RsaService;

public class RsaProxy extends ServiceProxy implements Rsa {

	private RsaService service;

	@Override
	String serviceName() {
		return "service_rsa";
	}

	@Override
	void bindService(IBinder binder) {
		// Cleared first, so a null binder leaves no stale stub behind.
		service = null;
		if (null != binder)
			service = RsaService.Stub.asInterface(binder);

	}

	@Override
	void unbindService() {
		// NO need to do anything
	}

}
