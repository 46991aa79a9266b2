/*
 * Declares no methods; CardReaderImpl in the driver package implements it.
 */
package cn.zenvavan.pos.sdk;

public interface CardReader {
}
