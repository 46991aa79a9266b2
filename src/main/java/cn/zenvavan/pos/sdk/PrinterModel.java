/*
 * Adds nothing to Printer, so it has the same listener and feed calls.
 */
package cn.zenvavan.pos.sdk;

public interface PrinterModel extends Printer {
}
