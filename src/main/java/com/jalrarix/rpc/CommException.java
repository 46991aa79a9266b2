/*
 * Checked exception that PosClient throws when a reply is missing or malformed, or when the
 * channel fails.
 */
package com.jalrarix.rpc;

public class CommException extends PosBaseException {
    public CommException() {
        super();
    }

    public CommException(String message) {
        super(message);
    }
}
