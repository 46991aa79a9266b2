package com.jalrarix.payment.result;

/**
 * Response code of a card transaction and its text.
 */
public class ResultCode {
	private final String code;
	private final String info;

	public ResultCode(String code, String info) {
		this.code = code;
		this.info = info;
	}

	public String getCode() {
		return code;
	}

	public String getInfo() {
		return info;
	}
}
