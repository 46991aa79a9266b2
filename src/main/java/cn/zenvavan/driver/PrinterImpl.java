/*
 * Concrete printer bound to "service_print"; all other behaviour comes from PrinterBase.
 */
package cn.zenvavan.driver;

import cn.zenvavan.pos.sdk.PrinterModel;

final class PrinterImpl extends PrinterBase implements PrinterModel {

	@Override
	String serviceName() {
		return "service_print";
	}
}
