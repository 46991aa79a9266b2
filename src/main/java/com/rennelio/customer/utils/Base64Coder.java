/*
 * Base64 with the "+/" alphabet and "=" padding. encode packs each 3 bytes into four 6-bit indices
 * and inserts a space after every 15 groups (60 characters). decode skips whitespace and control
 * characters before each four-character group, so it can read encode's output back.
 */
package com.rennelio.customer.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Coder {
	// Base64 字母表
	private static final char[] ALPHABET =
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/" .toCharArray();

	// 获取使用Base64 字符编码的字符串，每15组字符后插入一个空格
	public static String encode(byte[] array) {
		int total = array.length;

		StringBuffer cad = new StringBuffer(array.length * 3 / 2);

		int linea = 0;
		int i = 0;
		// The loop handles only full three-byte groups; a 1- or 2-byte remainder is handled after
		// it. For 5 input bytes the loop runs once, then the two-byte branch adds three characters
		// and "=", for 8 characters in total.
		for (; i <= total - 3; i += 3)
		{
//高6位
			int cara = (array[i] & 0xFF) >>> 2;
			cad.append(ALPHABET[cara]);

			cara = ((array[i] & 0x03) << 4) | ((array[i + 1] & 0xFF) >>> 4);
			cad.append(ALPHABET[cara]);

			cara = ((array[i + 1] & 0x0F) << 2) | ((array[i + 2] & 0xFF) >>> 6);
			cad.append(ALPHABET[cara]);

			cara = (array[i + 2] & 0x3F);
			cad.append(ALPHABET[cara]); // 6位
			// linea counts the groups from 0 to 14. The 15th group appends the space and restarts
			// the count.
			if (linea >= 14)
			{
				linea = 0;
				cad.append(" ");
			}
			else
			{
				linea++;
			}
		}
		if (i == 0 + total - 2)
		{ //两个字符添加一个“=”
			int cara = (array[i] & 0xFC) >>> 2;
			cad.append(ALPHABET[cara]);

			cara = ((array[i] & 0x03) << 4) | ((array[i + 1] & 0xFF) >>> 4);
			cad.append(ALPHABET[cara]);

			cara = ((array[i + 1] & 0x0F) << 2);
			cad.append(ALPHABET[cara]);

			cad.append("=");
		}
		else if (i == 0 + total - 1)
		{ // 一个字符 添加2个“=”
			int cara = (array[i] & 0xFC) >>> 2;
			cad.append(ALPHABET[cara]);

			cara = ((array[i] & 0x03) << 4);
			cad.append(ALPHABET[cara]);

			cad.append("==");
		}
		return cad.toString();
	}

	/**
	 * "=" maps to 0 so that padded groups still compute. Any character outside the alphabet throws
	 * RuntimeException.
	 */
	private static int decodeChar (char car) {
		if (car >= 'A' && car <= 'Z') {
			return car - 'A';
		}
		if (car >= 'a' && car <= 'z') {
			return car - 'a' + 26;
		}
		if (car >= '0' && car <= '9') {
			return car - '0' + 26 + 26;
		}
		switch(car) {
			case '+':
				return 62;
			case '/':
				return 63;
			case '=':
				return 0;
			default:
				throw new RuntimeException("unexpected code: " + car);
		}
	}

	public static byte[] decode(String s) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			decodeTo(s, bos);
		} catch (IOException e) {
			throw new RuntimeException();
		}
		byte[] decodedBytes = bos.toByteArray();
		try {
			bos.close();
		} catch (IOException ex) {
			System.err.println("Error while decoding BASE64: " + ex.toString());
		}
		return decodedBytes;
	}

	private static void decodeTo(String s, OutputStream out) throws IOException {
		int i = 0;
		int len = s.length();
		while(true) {
			// 跳过每组前的空白字符
			while (i < len && s.charAt(i) <= ' ') {
				i++;
			}
			if (i == len) {
				break;
			}
			// Each group needs four characters. A shorter trailing group reads past the end and
			// throws StringIndexOutOfBoundsException.
			int tri = (decodeChar(s.charAt(i)) << 18)
					+ (decodeChar(s.charAt(i + 1)) << 12)
					+ (decodeChar(s.charAt(i + 2)) << 6)
					+ (decodeChar(s.charAt(i + 3)));

			out.write((tri >> 16) & 255);
			// "=" in the third position means the group holds one data byte; in the fourth
			// position it holds two. Both cases stop decoding, so anything after the padding is
			// ignored.
			if (s.charAt(i + 2) == '=') {
				break;
			}
			out.write((tri >> 8) & 255);
			if (s.charAt(i + 3) == '=') {
				break;
			}
			out.write(tri & 255);
			i += 4;
		}
	}
}
