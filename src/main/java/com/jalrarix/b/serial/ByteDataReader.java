/*
 * Decodes values from a byte array in little-endian order, moving one cursor forward with each
 * read. readObject reads a one-byte type tag and then calls the primitive readers, or recurses for
 * nested arrays, lists and maps, so one call returns a whole tree of values. Lengths are checked
 * against the bytes left before arrays are allocated. Single-value reads past the end throw
 * ArrayIndexOutOfBoundsException.
 */
package com.jalrarix.b.serial;

import com.jalrarix.payment.card.CardData;
import com.jalrarix.payment.card.TransResponse;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds a mutable cursor and a reused char buffer, so one instance must serve one thread at a
 * time.
 */
public class ByteDataReader {

    public ByteDataReader(byte[] data) {
        this.data = data;
    }

    private final byte[] data;
    private int position;
    private char[] charBuffer;

    /**
     * Copies the smaller of buf.length and the bytes left, then returns that count. For example,
     * 10 bytes left with a 16-byte buffer copies 10, leaves the rest of buf untouched and puts the
     * cursor at the end.
     */
    public final int readBytes(byte[] buf) {
        int n = buf.length;
        if (n > (data.length - position)) {
            n = (data.length - position);
        }
        System.arraycopy(data, position, buf, 0, n);
        position += n;
        return n;
    }

    public final boolean readBoolean() {
        // Any nonzero byte reads as true.
        return (data[position++] != 0);
    }

    public final byte readByte() {
        return data[position++];
    }

    public final double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    // little-endian
    public final int readInt() {
        // For example, bytes 01 02 00 00 give 0x0201, which is 513.
        int b = (data[position++] & 0xFF) << 0;
        b |= (data[position++] & 0xFF) << 8;
        b |= (data[position++] & 0xFF) << 16;
        b |= (data[position++] & 0xFF) << 24;
        return b;
    }

    // low int first, then high int
    public final long readLong() {
        // The mask stops a negative low half from sign-extending over the high half; for example,
        // a low int of -1 first becomes 0x00000000FFFFFFFF.
        long b = ((long) readInt()) & 0xFFFFFFFFL;
        b |= ((long) readInt()) << 32L;
        return b;
    }

    public final short readShort() {
        short b = (short) ((data[position++] & 0xFF) << 0);
        // The sum wraps into a short; for example, bytes FF FF give 255 + 65280 = 65535, stored as
        // -1.
        b = (short) (b + ((data[position++] & 0xFF) << 8));
        return b;
    }

    public final String readString() {
        // Characters are 16-bit little-endian units, so a length byte of 3 is followed by 6 bytes;
        // checkLength makes sure 2 × len bytes remain.
        int len = data[position++] & 0xFF;
        // a length byte of 0xFF is followed by the real length as an int
        if (len == 0xFF) {
            len = readInt();
        }
        checkLength(len, 2);
        // The buffer only grows, to the longest string read so far. new String copies out of it,
        // so reuse does not change strings already returned.
        if ((charBuffer == null) || (charBuffer.length < len)) {
            charBuffer = new char[len];
        }
        char[] chars = charBuffer;
        int pos = position;
        byte[] data2 = data;

        for (int i = 0; i < len; i++) {
            int c = data2[pos] & 0xFF;
            c |= ((data2[pos + 1] & 0xFF) << 8);
            chars[i] = (char) c;
            pos += 2;
        }
        position = pos;
        return new String(chars, 0, len);
    }

    private int readLength(int elementSize) {
        int len = readInt();
        checkLength(len, elementSize);
        return len;
    }

    private void checkLength(int len, int elementSize) {
        // Dividing the bytes left, rather than multiplying len, keeps the check free of int
        // overflow; for example, 10 bytes left with element size 4 allows at most 2.
        if (len < 0 || len > (data.length - position) / elementSize) {
            throw new RuntimeException("数据长度异常:" + len);
        }
    }

    // reads a value prefixed by its one-byte type tag
    public final Object readObject() {
        Object res = null;
        byte type = data[position++];
        switch (type) {
            case 3:
                res = readString();
                break;
            // Tag 16 is a char array stored like a string's characters but with an int count.
            case 16: {
                int len = readLength(2);
                char[] t = new char[len];
                res = t;
                byte[] data2 = data;
                int pos = position;
                for (int i = 0; i < len; i++) {
                    int c = data2[pos] & 0xFF;
                    c |= ((data2[pos + 1] & 0xFF) << 8);
                    t[i] = (char) c;
                    pos += 2;
                }
                position = pos;
            }
            break;
            case 5: {
                int len = readLength(2);
                short[] t = new short[len];
                res = t;
                for (int i = 0; i < len; i++) {
                    t[i] = readShort();
                }
            }
            break;
            case 6: {
                int len = readLength(4);
                int[] t = new int[len];
                res = t;
                for (int i = 0; i < len; i++) {
                    t[i] = readInt();
                }
            }
            break;
            case 7: {
                int len = readLength(8);
                long[] t = new long[len];
                res = t;
                for (int i = 0; i < len; i++) {
                    t[i] = readLong();
                }
            }
            break;
            case 10: {
                // Each element needs at least its tag byte, hence the one-byte bound.
                int len = readLength(1);
                Object[] t = new Object[len];
                boolean b = true;
                Class clazz = null;
                for (int i = 0; i < len; i++) {
                    t[i] = readObject();
                    if (t[i] != null) {
                        if (clazz == null) {
                            clazz = t[i].getClass();
                        } else {
                            if (t[i].getClass() != clazz) {
                                b = false;
                            }
                        }
                    }
                }
                // all elements of one class: return a typed array
                if (b && (clazz != null)) {
                    // Nulls are skipped when classes are compared and stay null, so two strings
                    // and a null give a String[3]. All-null or mixed contents stay Object[].
                    // Elements are boxed, so ints give Integer[], not int[].
                    res = Array.newInstance(clazz, len);
                    for (int i = 0; i < len; i++) {
                        Array.set(res, i, t[i]);
                    }
                } else {
                    res = t;
                }
            }
            break;
            case 21: {
                int len = readLength(1);
                HashMap<Object, Object> t = new HashMap<>();
                res = t;
                for (int i = 0; i < len; i++) {
                    // Keys and values both carry tags; a repeated key keeps its last value.
                    t.put(readObject(), readObject());
                }
            }
            break;
            case 1:
                res = readInt();
                break;
            case 9: {
                int len = readLength(1);
                HashMap<Object, Object> t = new HashMap<>(len);
                res = t;
                for (int i = 0; i < len; i++) {
                    // Here keys are read as bare strings with no tag byte before them.
                    t.put(readString(), readObject());
                }
            }
            break;
            case 8: {
                int len = readLength(1);
                ArrayList<Object> t = new ArrayList<>(len);
                res = t;
                for (int i = 0; i < len; i++) {
                    t.add(readObject());
                }
            }
            break;
            case 2:
                res = readLong();
                break;
            // Tag 0 decodes as null.
            case 0:
                break;
            case 14:
                res = readDouble();
                break;
            // Tags 14 and 17 decode identically.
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
                // len was checked against the bytes left, so the array is filled completely.
                readBytes(t);
            }
            break;
            case 12: {
                int len = readLength(1);
                boolean[] t = new boolean[len];
                res = t;
                int pos = position;
                byte[] data2 = data;
                for (int i = 0; i < len; i++) {
                    t[i] = (data2[pos++] != 0);
                }
                position = pos;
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
            case 15: {
                // The count is one unsigned byte, so at most 255 pairs. It is not checked against
                // the data left.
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
                // The nested value is cast to HashMap, so any other decoded type throws
                // ClassCastException.
                HashMap dic = (HashMap) readObject();
                res = new CardData(dic);
            }
            break;
            case 31: {
                HashMap dic = (HashMap) readObject();
                res = new TransResponse(dic);
            }
            break;

            default:
                // The cursor has already moved past the unknown tag.
                throw new RuntimeException("未知的数据类型:" + type);
        }
        return res;
    }
}
