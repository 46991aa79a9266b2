/*
 * Task exception with code -12 unless a code is passed; getMessage reports the inherited first
 * argument as text, or an empty string when it is null.
 */
package com.jalrarix.b.exception;

import com.jalrarix.rpc.PosTaskException;

public class PosException extends PosTaskException {
	public PosException(String message) {
		super(-12, message);
	}
	public PosException(String message,String debug) {
		super(-12, message,debug);
	}
	public PosException(int code,String message) {
		super(code, message);
	}

	@Override
	public String getMessage() {
		return args[0]!=null?args[0].toString():"";
	}
}
