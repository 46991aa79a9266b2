/*
 * PosException with code -8, using a fixed default message when none is passed.
 */
package com.jalrarix.b.exception;

public class PosNotImplementedException extends PosException {

    public PosNotImplementedException(String message) {
        super(-8, message);
    }

    public PosNotImplementedException() {
        super(-8, "(内部错误)未实现");
    }
}
