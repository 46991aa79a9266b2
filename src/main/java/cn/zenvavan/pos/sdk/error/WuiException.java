/*
 * Unchecked exception that carries a message, declared by WuiSdk calls such as getPrinter.
 */
package cn.zenvavan.pos.sdk.error;

public class WuiException extends RuntimeException {
    public WuiException(String msg) {
        super(msg);
    }
}
