/*
 * Writes the same tagged-value scheme as ByteStreamWriter, but into an Android Parcel, where every
 * tag, count, byte and short is written as a four-byte int. Containers recurse through writeObject
 * as in the byte writer, while primitive arrays, strings, Parcelables and binders go to the
 * Parcel's own writers. The tags match ByteStreamWriter's and add 32 for Parcelable, 33 for
 * PrepaidPayload and 34 for IBinder. The bytes still differ between the two writers for the same
 * value.
 */
package com.jalrarix.b.serial;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.jalrarix.prepaid.PrepaidPayload;
import com.jalrarix.payment.card.CardData;
import com.jalrarix.payment.card.TransResponse;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

/**
 * 序列化
 */
public class ParcelWriter {
	/**
	 * Parcel supplied by the caller; each write appends at its current data position.
	 */
	private final Parcel parcel;

	public ParcelWriter(Parcel parcel) {
		this.parcel = parcel;
	}

	/**
	 * Narrows to a signed byte, then writes it as an int, so 200 becomes -56.
	 */
	public void writeByte(int v) {
		parcel.writeInt((byte) v);
	}

	public void writeInt(int v) {
		parcel.writeInt(v);
	}

	@SuppressWarnings("unchecked")
	public final void writeObject(Object v) {
		if (v == null) {
			parcel.writeInt(0);
		} else if (v instanceof String) {
			parcel.writeInt(3);
			writeString((String) v);
		} else if (v instanceof Integer) {
			parcel.writeInt(1);
			parcel.writeInt((Integer) v);
		} else if (v instanceof Long) {
			parcel.writeInt(2);
			parcel.writeLong((Long) v);
		} else if (v instanceof byte[]) {
			parcel.writeInt(4);
			byte[] vs = (byte[]) v;
			// The explicit count is written ahead of whatever writeByteArray writes for the array
			// itself.
			parcel.writeInt(vs.length);
			parcel.writeByteArray(vs);
		} else if (v instanceof short[]) {
			parcel.writeInt(5);
			short[] vs = (short[]) v;
			int j = vs.length;
			parcel.writeInt(j);
			for (int i = 0; i < j; i++) {
				writeShort(vs[i]);
			}
		} else if (v instanceof int[]) {
			parcel.writeInt(6);
			int[] vs = (int[]) v;
			parcel.writeInt(vs.length);
			parcel.writeIntArray(vs);
		} else if (v instanceof long[]) {
			parcel.writeInt(7);
			long[] vs = (long[]) v;
			parcel.writeInt(vs.length);
			parcel.writeLongArray(vs);
		} else if (v instanceof Vector) {
			parcel.writeInt(8);
			Vector vs = (Vector) v;
			int j = vs.size();
			writeInt(j);
			for (int i = 0; i < j; i++) {
				writeObject(vs.elementAt(i));
			}
		} else if (v instanceof Hashtable) {
			parcel.writeInt(9);
			Hashtable table = (Hashtable) v;
			int size = table.size();
			writeInt(size);
			Enumeration keys = table.keys();
			while (keys.hasMoreElements()) {
				// Keys must be Strings; any other key type fails this cast.
				String key = (String) keys.nextElement();
				Object value = table.get(key);
				writeString(key);
				writeObject(value);
			}
		} else if (v instanceof Object[]) {
			parcel.writeInt(10);
			Object[] vs = (Object[]) v;
			int j = vs.length;
			parcel.writeInt(j);
			for (int i = 0; i < j; i++) {
				writeObject(vs[i]);
			}
		} else if (v instanceof Boolean) {
			parcel.writeInt(11);
			parcel.writeInt(((Boolean) v).booleanValue() ? 1 : 0);
		} else if (v instanceof boolean[]) {
			parcel.writeInt(12);
			boolean[] vs = (boolean[]) v;
			parcel.writeInt(vs.length);
			parcel.writeBooleanArray(vs);
		} else if (v instanceof KeyValueTable) {
			parcel.writeInt(15);
			KeyValueTable obj = (KeyValueTable) v;
			int size = obj.size();
			String[] keys = obj.getKeys();
			Object[] values = obj.getValues();
			// The count is narrowed to a byte before being written as an int.
			writeByte(size);
			for (int i = 0; i < size; i++) {
				writeString(keys[i]);
				writeObject(values[i]);
			}
		} else if (v instanceof char[]) {
			parcel.writeInt(16);
			char[] value = (char[]) v;
			int size2 = value.length;
			parcel.writeInt(size2);
			parcel.writeCharArray(value);
		} else if (v instanceof HashMap) {
			parcel.writeInt(21);
			HashMap map = (HashMap) v;
			writeInt(map.size());
			Set keys = map.keySet();
			for (Object key : keys) {
				writeObject(key);
				Object value = map.get(key);
				writeObject(value);
			}
		} else if (v instanceof CardData) {
			parcel.writeInt(30);
			CardData data = (CardData) v;
			writeObject(data.toMap());
		} else if (v instanceof TransResponse) {
			parcel.writeInt(31);
			TransResponse data = (TransResponse) v;
			writeObject(data.toMap());
		} else if (v instanceof Parcelable) {
			parcel.writeInt(32);
			Parcelable data = (Parcelable) v;
			parcel.writeParcelable(data, 0);
		} else if (v instanceof PrepaidPayload) {
			parcel.writeInt(33);
			PrepaidPayload data = (PrepaidPayload) v;
			writeObject(data.toMap());
		} else if (v instanceof IBinder) {
			parcel.writeInt(34);
			IBinder data = (IBinder) v;
			// The binder reference is handed to the Parcel rather than encoded as bytes, so this
			// branch has no counterpart in ByteStreamWriter.
			parcel.writeStrongBinder(data);
		} else {
			throw new RuntimeException("未知的数据类型:" + v.getClass().getName());
		}
	}

	/**
	 * Like writeByte, the value is narrowed first: 40000 becomes the short -25536 and is written
	 * as that int.
	 */
	public void writeShort(int v) {
		parcel.writeInt((short) v);
	}

	public void writeString(String value) {
		parcel.writeString(value);
	}
}
