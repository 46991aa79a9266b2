package com.jalrarix.prepaid;

import java.util.HashMap;

/**
 * Prepaid-card data carried between client and cashier core as a map (serial tag 33).
 */
public class PrepaidPayload {
	private final HashMap<String, Object> map;

	public PrepaidPayload(HashMap<String, Object> map) {
		this.map = map;
	}

	public HashMap<String, Object> toMap() {
		return map;
	}
}
