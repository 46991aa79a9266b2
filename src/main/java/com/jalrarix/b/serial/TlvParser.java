package com.jalrarix.b.serial;

import java.util.HashMap;

/**
 * EMV TLV parser: puts each tag as upper-case hex (e.g. "57", "5F24") with its value as
 * upper-case hex into the map. A tag is two bytes when the low five bits of its first byte are all
 * set, or for the terminal's own EF prefix (CardData reads EFA0); a length with bit 8 set gives the
 * number of length bytes that follow.
 */
public final class TlvParser {

	public static void parse(byte[] data, HashMap<String, String> tlvs) {
		int pos = 0;
		while (pos < data.length) {
			int tagStart = pos;
			int first = data[pos++] & 0xFF;
			if ((first & 0x1F) == 0x1F || first == 0xEF) {
				pos++;
			}
			String tag = HexUtils.bytesToHex(data, tagStart, pos - tagStart);
			if (pos >= data.length)
				break;
			int len = data[pos++] & 0xFF;
			if ((len & 0x80) != 0) {
				int n = len & 0x7F;
				len = 0;
				for (int i = 0; i < n && pos < data.length; i++) {
					len = (len << 8) | (data[pos++] & 0xFF);
				}
			}
			if (len > data.length - pos)
				len = data.length - pos;
			tlvs.put(tag, HexUtils.bytesToHex(data, pos, len));
			pos += len;
		}
	}
}
