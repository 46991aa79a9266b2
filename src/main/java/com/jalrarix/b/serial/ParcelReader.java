/*
 * Decodes the same kinds of tagged values as the byte reader, but from an Android Parcel. Each
 * value starts with an int tag, primitives come from the Parcel's own readers, and nested arrays,
 * lists and maps recurse through readObject. It also accepts Parcelables, prepaid payload maps and
 * binders. Length errors raise IOException, while an unknown tag raises RuntimeException.
 */
package com.jalrarix.b.serial;

import android.os.Parcel;

import com.jalrarix.payment.card.CardData;
import com.jalrarix.payment.card.TransResponse;
import com.jalrarix.prepaid.PrepaidPayload;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ParcelReader {

	public ParcelReader(Parcel parcel) {
		this.parcel = parcel;
	}

	protected final Parcel parcel;

	/**
	 * A Parcel stores booleans, bytes and chars as whole ints, so these read an int and narrow it;
	 * for example, 0x141 read as a byte gives 0x41.
	 */
	public final boolean readBoolean() throws IOException {
		return parcel.readInt() != 0;
	}

	public final byte readByte() throws IOException {
		return (byte) parcel.readInt();
	}

	public final char readChar() throws IOException {
		return (char) parcel.readInt();
	}

	public final double readDouble() throws IOException {
		return parcel.readDouble();
	}

	public final void readBytes(byte[] bytes) throws IOException {
		// Parcel.readByteArray reads its own length prefix and throws if it does not match the
		// array size.
		parcel.readByteArray(bytes);
	}

	public final int readInt() throws IOException {
		return parcel.readInt();
	}

	public final long readLong() throws IOException {
		return parcel.readLong();
	}

	private int readLength(int elementSize) throws IOException {
		int len = parcel.readInt();
		// dataAvail counts the bytes left; for example, 12 bytes left with element size 4 allows
		// at most 3.
		if (len < 0 || len > parcel.dataAvail() / elementSize) {
			throw new IOException("数据长度异常:" + len);
		}
		return len;
	}

	// reads a value prefixed by its int type tag
	public final Object readObject() throws IOException {
		Object res = null;
		int type = parcel.readInt();
		switch (type) {
			case 3:
				res = readString();
				break;
			case 16: {
				int len = readLength(4);
				char []t = new char[len];
				res=t;
				// The writer's writeCharArray puts the count a second time, ahead of the chars.
				parcel.readInt();
				for(int i=0;i< len;i++){
					t[i]=readChar();
				}
			}
				break;
			case 5: {
				int len = readLength(4);
				short[] t = new short[len];
				res = t;
				for (int i = 0; i < len; i++) {
					t[i] = (short) parcel.readInt();
				}
			}
			break;
			case 6: {
				int len = readLength(4);
				int[] t = new int[len];
				res = t;
				// Like the char array, readIntArray, readLongArray and readBooleanArray read their
				// own count and throw if it differs from len, so those counts appear twice.
				parcel.readIntArray(t);
			}
			break;
			case 7: {
				int len = readLength(8);
				long[] t = new long[len];
				res = t;
				parcel.readLongArray(t);
			}
			break;
			case 10: {
				// Unlike the byte reader, this does not narrow elements to a typed array; the
				// result stays Object[].
				int len = readLength(4);
				Object[] t = new Object[len];
				res = t;
				for (int i = 0; i < len; i++) {
					t[i] = readObject();
				}
			}
			break;
			case 21: {
				int len = readLength(4);
				HashMap<Object, Object> t = new HashMap<>();
				res = t;
				for (int i = 0; i < len; i++) {
					t.put(readObject(), readObject());
				}
			}
			break;
			case 1:
				res = readInt();
				break;
			case 9: {
				int len = readLength(4);
				HashMap<Object, Object> t = new HashMap<>(len);
				res = t;
				for (int i = 0; i < len; i++) {
					// Keys are bare strings without a tag.
					t.put(readString(), readObject());
				}
			}
			break;
			case 8: {
				int len = readLength(4);
				ArrayList<Object> t = new ArrayList<Object>(len);
				res = t;
				for (int i = 0; i < len; i++) {
					t.add(readObject());
				}
			}
			break;
			case 2:
				res = readLong();
				break;
			case 0:
				break;
			case 14:
				res = readDouble();
				break;
			case 17:
				res = Double.longBitsToDouble(readLong());
				break;
			case 11:
				res = readBoolean();
				break;
			case 4: {
				int len = readLength(1);
				byte[] t = new byte[len];
				res = t;
				readBytes(t);
			}
			break;
			case 12: {
				int len = readLength(4);
				boolean[] t = new boolean[len];
				res = t;
				parcel.readBooleanArray(t);
			}
			break;
			case 18: {
				int len = readLength(8);
				double[] t = new double[len];
				res = t;
				for (int i = 0; i < len; i++) {
					t[i] = Double.longBitsToDouble(readLong());
				}
			}
			break;
			case 32:
				// Nested Parcelable classes must be loadable by this class's loader.
				ClassLoader cl=getClass().getClassLoader();
				res = parcel.readParcelable(cl);
			break;
			case 15: {
				// A one-byte count read from an int, read back unsigned, so at most 255.
				int len = readByte() & 0xFF;
				String[] k = new String[len];
				Object[] v = new Object[len];
				for (int i = 0; i < len; i++) {
					k[i] = readString();
					v[i] = readObject();
				}
				res = new KeyValueTable(k, v);
			}
			break;
			case 30: {
				// The nested value is cast to HashMap; any other type throws ClassCastException.
				HashMap dic = (HashMap) readObject();
				res = new CardData(dic);
			}
			break;
			case 31: {
				HashMap dic = (HashMap) readObject();
				res = new TransResponse(dic);
			}
			break;
			case 33: {
				HashMap dic = (HashMap) readObject();
				res = new PrepaidPayload(dic);
			}
			break;
			case 34:
				res = parcel.readStrongBinder();
				break;
			default:
				// An unknown tag throws RuntimeException, not IOException, so callers catching
				// only IOException will not catch it.
				throw new RuntimeException("未知的数据类型:" + type);
		}
		return res;
	}

	public final String readString() throws IOException {
		// Parcel.readString reads its own length and can return null.
		return parcel.readString();
	}
}
