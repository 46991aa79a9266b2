package cn.zenvavan.driver;

import android.os.RemoteException;

import cn.zenvavan.pos.sdk.WuiPrinter;

/**
 * The lattice printer ("service_lattice_print", the sub-service WuiClient waits for): printText
 * collects text with its font, submit prints it. Connection and events come from PrinterBase.
 */
final class WuiPrinterImpl extends PrinterBase implements WuiPrinter {

	@Override
	String serviceName() {
		return "service_lattice_print";
	}

	@Override
	public void printText(String text, FontFamily family, FontSize size, FontStyle style) {
		reconnect();
		if (null != service) {
			try {
				service.printText(text, family.ordinal(), size.ordinal(), style.ordinal());
			} catch (RemoteException e) {
				e.printStackTrace();
				postEvent(0, "调用函数printText异常！ " + e.getMessage());
			}
		}
	}

	@Override
	public void submit() {
		reconnect();
		if (null != service) {
			try {
				service.submit();
			} catch (RemoteException e) {
				e.printStackTrace();
				postEvent(0, "调用函数submit异常！ " + e.getMessage());
			}
		}
	}
}
