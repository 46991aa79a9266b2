/*
 * Carries an integer code and args through Message2 without change; getMessage shows only the
 * code.
 */
package com.jalrarix.rpc;

public class PosTaskException extends PosBaseException {
    public final int code;
    public final Object[] args;

    public PosTaskException(int code, Object ... msg) {
        this.code = code;
        this.args = msg;
    }

    @Override
    public String getMessage() {
        return "PosTaskException(" + code + ")";
    }
}
