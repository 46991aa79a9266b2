/*
 * Shared checked base of CommException and PosTaskException; it has only a no-message constructor
 * and a message constructor.
 */
package com.jalrarix.rpc;

public class PosBaseException extends Exception {
    public PosBaseException() {
        super();
    }

    public PosBaseException(String message) {
        super(message);
    }
}
