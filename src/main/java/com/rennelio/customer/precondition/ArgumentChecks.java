/*
 * Throws IllegalArgumentException with message formatted by String.format; fail never returns.
 */
package com.rennelio.customer.precondition;

public class ArgumentChecks {
    public static void fail(String message, Object... format) {
        throw new IllegalArgumentException(String.format(message, format));
    }
}
