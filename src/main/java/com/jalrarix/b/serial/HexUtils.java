/*
 * Converts between hex text and bytes, writing upper-case digits.
 */
package com.jalrarix.b.serial;

import java.util.Locale;

public final class HexUtils {
	private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

	public static byte[] hexToBytes(String hexString) {
		// Upper-casing lets lower-case digits decode too. An odd final character is ignored; for
		// example, "abc" gives the single byte 0xAB.
		String hex = hexString.toUpperCase(Locale.getDefault());
		int len = (hex.length() / 2);
		byte[] result = new byte[len];
		int offset=0;
		for (int i = 0; i < len; i++) {
			int _1=hex.charAt(offset++);
			int _2;
			if (_1 <= '9') {
				_1 = (_1 - '0');
			} else {
				_1 = _1 - 'A';
				_1 = 10 + _1;
			}
			_1 = _1 << 4;

			_2=hex.charAt(offset++);
			if (_2 <= '9') {
				_2 = (_2 - '0');
				_2 = _1 | _2;
			} else {
				_2 = _2 - 'A';
				_2 = _1 | (10 + _2);
			}
			result[i] = (byte) _2;
		}
		return result;
	}

	public static String bytesToHex(byte[] bytes, int start, int count) {
		char[] hexChars = new char[count * 2];
		int offset=0;
		for (int j = start; j < start+count; j++) {
			int v = bytes[j];
			// The shift and mask split each byte into two digits whatever its sign; for example,
			// -16 (0xF0) gives "F0".
			hexChars[offset++] = HEX_CHARS[(v >> 4) & 0x0F];
			hexChars[offset++] = HEX_CHARS[(v >> 0) & 0x0F];
		}
		return new String(hexChars);
	}
}
