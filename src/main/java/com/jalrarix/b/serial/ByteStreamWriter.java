/*
 * Serializes values into a growable little-endian byte array, with writeObject putting a one-byte
 * type tag before each value and recursing into containers. Every writer appends at the shared
 * position, growing the buffer through ensureCapacity first. toByteArray returns a copy of just
 * the written bytes. Strings carry a one-byte length, or 0xFF plus a four-byte length, followed by
 * two bytes per char. Arrays and collections carry a count before their elements.
 */
package com.jalrarix.b.serial;

import com.jalrarix.payment.card.CardData;
import com.jalrarix.payment.card.TransResponse;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

/**
 * 字节编写
 */
public class ByteStreamWriter {
	/**
	 * Backing store; only indices below position hold written data, the rest is spare capacity.
	 */
	public byte[] buffer;
	/**
	 * Index of the next byte to write, which is also the number of bytes written so far.
	 */
	private int position;

	public ByteStreamWriter(int size) {
		buffer = new byte[size];
	}

	public ByteStreamWriter() {
		this(1024);
	}

	/**
	 * Grows to double the current length, or to minimumCapacity when that is larger, and copies
	 * the old contents. For example, a 1024-byte buffer that needs 1500 becomes 2048, and one that
	 * needs 3000 becomes 3000. A zero-sized buffer doubles to zero, so the minimum applies.
	 */
	private void ensureCapacity(int minimumCapacity) {
		int newCapacity = buffer.length * 2;
		if (newCapacity < minimumCapacity) {
			newCapacity = minimumCapacity;
		}
		byte[] newBuffer = new byte[newCapacity];
		System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
		buffer = newBuffer;
	}

	/**
	 * Returns a fresh array trimmed to position, so later writes do not change it.
	 */
	public byte[] toByteArray() {
		byte[] bs = new byte[position];
		System.arraycopy(buffer, 0, bs, 0, position);
		return bs;
	}

	public void writeBytes(byte[] v) {
		if (this.position + v.length > buffer.length) {
			ensureCapacity(this.position + v.length);
		}
		System.arraycopy(v, 0, buffer, this.position, v.length);
		this.position += v.length;
	}

	/**
	 * Keeps only the low 8 bits of v.
	 */
	public void writeByte(int v) {
		if (buffer.length < this.position + 1) {
			ensureCapacity(this.position + 1);
		}
		buffer[this.position++] = (byte) v;
	}

	/**
	 * Writes the least significant byte first, so 0x12345678 becomes 78 56 34 12. It works on a
	 * local copy of position and stores it back once at the end.
	 */
	public void writeInt(int v) {
		int position = this.position;
		if (this.buffer.length < position + 4) {
			ensureCapacity(position + 4);
		}
		byte[] buf = this.buffer;
		buf[position++] = (byte) ((v) >>> 0);
		buf[position++] = (byte) ((v) >>> 8);
		buf[position++] = (byte) ((v) >>> 16);
		buf[position++] = (byte) ((v) >>> 24);
		this.position = position;
	}

	/**
	 * Same byte order as writeInt, over eight bytes.
	 */
	public void writeLong(long v) {
		int position = this.position;
		if (this.buffer.length < position + 8) {
			ensureCapacity(position + 8);
		}
		byte[] buffer = this.buffer;
		buffer[position++] = (byte) ((v) >>> 0);
		buffer[position++] = (byte) ((v) >>> 8);
		buffer[position++] = (byte) ((v) >>> 16);
		buffer[position++] = (byte) ((v) >>> 24);
		buffer[position++] = (byte) ((v) >>> 32);
		buffer[position++] = (byte) ((v) >>> 40);
		buffer[position++] = (byte) ((v) >>> 48);
		buffer[position++] = (byte) ((v) >>> 56);
		this.position = position;
	}

	/**
	 * Reserving 8 bytes up front covers the tag byte and the Boolean branch, which write into
	 * buffer directly. The other branches grow the buffer through the writers they call.
	 */
	@SuppressWarnings("unchecked")
	public final void writeObject(Object v) {
		if (this.buffer.length < this.position + 8) {
			ensureCapacity(this.position + 8);
		}
		if (v == null) {
			this.buffer[this.position++] = 0;
		} else if (v instanceof String) {
			this.buffer[this.position++] = 3;
			writeString((String) v);
		} else if (v instanceof Integer) {
			this.buffer[this.position++] = 1;
			writeInt((Integer) v);
		} else if (v instanceof Long) {
			this.buffer[this.position++] = 2;
			writeLong((Long) v);
		} else if (v instanceof byte[]) {
			this.buffer[this.position++] = 4;
			byte[] vs = (byte[]) v;
			writeInt(vs.length);
			writeBytes(vs);
		} else if (v instanceof short[]) {
			this.buffer[this.position++] = 5;
			short[] vs = (short[]) v;
			int j = vs.length;
			writeInt(j);
			for (int i = 0; i < j; i++) {
				writeShort(vs[i]);
			}
		} else if (v instanceof int[]) {
			this.buffer[this.position++] = 6;
			int[] vs = (int[]) v;
			int j = vs.length;
			writeInt(j);
			for (int i = 0; i < j; i++) {
				writeInt(vs[i]);
			}
		} else if (v instanceof long[]) {
			this.buffer[this.position++] = 7;
			long[] vs = (long[]) v;
			int j = vs.length;
			writeInt(j);
			for (int i = 0; i < j; i++) {
				writeLong(vs[i]);
			}
		} else if (v instanceof Vector) {
			this.buffer[this.position++] = 8;
			Vector vs = (Vector) v;
			int j = vs.size();
			writeInt(j);
			for (int i = 0; i < j; i++) {
				writeObject(vs.elementAt(i));
			}
		} else if (v instanceof Hashtable) {
			this.buffer[this.position++] = 9;
			Hashtable table = (Hashtable) v;
			int size = table.size();
			writeInt(size);
			Enumeration keys = table.keys();
			while (keys.hasMoreElements()) {
				// Keys are written with writeString and carry no tag, so they must be Strings; any
				// other key type fails this cast.
				String key = (String) keys.nextElement();
				Object value = table.get(key);
				writeString(key);
				writeObject(value);
			}
		} else if (v instanceof Object[]) {
			this.buffer[this.position++] = 10;
			Object[] vs = (Object[]) v;
			int j = vs.length;
			writeInt(j);
			for (int i = 0; i < j; i++) {
				writeObject(vs[i]);
			}
		} else if (v instanceof Boolean) {
			this.buffer[this.position++] = 11;
			this.buffer[this.position++] = (byte) (((Boolean) v).booleanValue() ? 1 : 0);
		} else if (v instanceof boolean[]) {
			this.buffer[this.position++] = 12;
			boolean[] vs = (boolean[]) v;
			int j = vs.length;
			writeInt(j);
			if (this.buffer.length < this.position + j) {
				ensureCapacity(this.position + j);
			}
			for (int i = 0; i < j; i++) {
				this.buffer[this.position++] = (byte) (vs[i] ? 1 : 0);
			}
		} else if (v instanceof KeyValueTable) {
			this.buffer[this.position++] = 15;
			KeyValueTable obj = (KeyValueTable) v;
			int size = obj.size();
			String[] keys = obj.getKeys();
			Object[] values = obj.getValues();
			// The count is written as a single byte, unlike the four-byte counts of the other
			// containers. Only the first size slots of each array are written.
			writeByte(size);
			for (int i = 0; i < size; i++) {
				writeString(keys[i]);
				writeObject(values[i]);
			}
		} else if (v instanceof char[]) {
			this.buffer[this.position++] = 16;
			char[] value = (char[]) v;
			int size2 = value.length;
			// One check reserves the four-byte count plus two bytes per char, so the loop below
			// writes straight into buf; for example, 3 chars need 10 bytes.
			if (this.buffer.length < this.position + (size2 << 1) + 4) {
				ensureCapacity(this.position + (size2 << 1) + 4);
			}
			int position = this.position;
			byte[] buf = this.buffer;
			buf[position++] = (byte) ((size2) >>> 0);
			buf[position++] = (byte) ((size2) >>> 8);
			buf[position++] = (byte) ((size2) >>> 16);
			buf[position++] = (byte) ((size2) >>> 24);
			for (int j = 0; j < size2; j++) {
				char c = value[j];
				buf[position++] = (byte) ((c) >>> 0);
				buf[position++] = (byte) ((c) >>> 8);
			}
			this.position = position;
		} else if (v instanceof HashMap) {
			this.buffer[this.position++] = 21;
			HashMap map = (HashMap) v;
			writeInt(map.size());
			Set keys = map.keySet();
			// HashMap keys go through writeObject, so each key carries its own tag, unlike
			// Hashtable keys.
			for (Object key : keys) {
				writeObject(key);
				Object value = map.get(key);
				writeObject(value);
			}
		} else if (v instanceof CardData) {
			// Whatever toMap returns is written as a nested tagged value right after this tag.
			this.buffer[this.position++] = 30;
			CardData data = (CardData) v;
			writeObject(data.toMap());
		} else if (v instanceof TransResponse) {
			this.buffer[this.position++] = 31;
			TransResponse data = (TransResponse) v;
			writeObject(data.toMap());
		} else {
			// Nothing has been written for this value when this throws, but enclosing containers
			// keep the bytes they already wrote.
			throw new RuntimeException("未知的数据类型:" + v.getClass().getName());
		}
	}

	/**
	 * Writes the low 16 bits, low byte first.
	 */
	public void writeShort(int v) {
		if (buffer.length < this.position + 2) {
			ensureCapacity(this.position + 2);
		}
		buffer[this.position++] = (byte) ((v) >>> 0);
		buffer[this.position++] = (byte) ((v) >>> 8);
	}

	public void writeString(String value) {
		// A null string is written as the single byte 0, the same byte a zero length gives.
		if (value == null) {
			if (buffer.length < this.position + 1) {
				ensureCapacity(this.position + 1);
			}
			this.buffer[this.position++] = 0;
		} else {
			int len = value.length();
			int position = this.position;
			// Reserves the worst-case header of five bytes plus two bytes per char.
			if (this.buffer.length < position + 5 + (len << 1)) {
				ensureCapacity(position + 5 + (len << 1));
			}
			byte[] buffer = this.buffer;
			// Lengths up to 254 fit in one byte; from 255 on, the 0xFF marker is followed by a
			// four-byte length. For example, "ab" is written as 02 61 00 62 00.
			if (len >= 255) {
				buffer[position++] = (byte) 0xFF;
				buffer[position++] = (byte) ((len) >>> 0);
				buffer[position++] = (byte) ((len) >>> 8);
				buffer[position++] = (byte) ((len) >>> 16);
				buffer[position++] = (byte) ((len) >>> 24);
			} else {
				buffer[position++] = (byte) len;
			}
			for (int i = 0; i < len; i++) {
				char c = value.charAt(i);
				buffer[position++] = (byte) ((c) >>> 0);
				buffer[position++] = (byte) ((c) >>> 8);
			}
			this.position = position;
		}
	}
}
