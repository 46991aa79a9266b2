/*
 * Carries an integer code and an object array between client and service. It is serialized to a
 * byte array or into an Android Parcel, with the code written first and then the whole args array
 * as one object. It also turns an exception into a message and back: codes -12, -5 and -8 map to
 * specific exception types, and every other code becomes a PosTaskException.
 */
package com.jalrarix.rpc;

import android.os.Parcel;

import com.jalrarix.b.exception.PosException;
import com.jalrarix.b.exception.PosNotImplementedException;
import com.jalrarix.b.serial.ByteDataReader;
import com.jalrarix.b.serial.ByteStreamWriter;
import com.jalrarix.b.serial.ParcelReader;
import com.jalrarix.b.serial.ParcelWriter;

import java.io.IOException;

public class Message2 {
    public int code;
    public Object[] args;

    public Message2(byte[] result) {
        decode(result);
    }

    public Message2(Parcel data) throws IOException {
        readFromParcel(data);
    }

    public Message2() {
    }

    /**
     * Reads in the same order that encode writes. The cast needs the stored object to be an
     * Object[]; an unexpected object type fails with ClassCastException.
     */
    public void decode(byte[] result) {
        ByteDataReader dr = new ByteDataReader(result);

        code = dr.readInt();
        args = (Object[]) dr.readObject();
    }

    public void readFromParcel(Parcel parcel) throws IOException {
        ParcelReader dr = new ParcelReader(parcel);

        code = dr.readInt();
        args = (Object[]) dr.readObject();
    }

    public Message2(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    /**
     * The output is the byte format that decode reads and that CallbackStub sends back as a reply
     * body.
     */
    public byte[] encode() {
        ByteStreamWriter bsd = new ByteStreamWriter();
        bsd.writeInt(code);
        bsd.writeObject(args);
        return bsd.toByteArray();
    }

    public void writeToParcel(Parcel dest) {
        ParcelWriter bsd = new ParcelWriter(dest);
        bsd.writeInt(code);
        bsd.writeObject(args);
    }

    /**
     * A PosTaskException keeps its own code and args, so toException on the far side rebuilds it.
     * Any other exception becomes code -12 with one message, taken from the exception, then from
     * its cause, then from a fixed fallback text.
     */
    public Message2(Exception e) {
        String msg;

        e.printStackTrace();
        if (e instanceof PosTaskException) {
            PosTaskException e2 = (PosTaskException) e;
            code = e2.code;
            args = e2.args;
        } else {
            msg = e.getMessage();
            if (msg == null) {
                if (e.getCause() != null) {
                    msg = e.getCause().getMessage();
                }

                if (msg == null) {
                    msg = "未知POS异常";
                }
            }
            code = -12;
            args = new Object[]{msg};
        }
    }

    /**
     * Needs args to be non-null. It returns def when the array is empty or its first element is
     * null.
     */
    private String argOrDefault(String def) {
        return (args.length > 0 && args[0] != null) ? args[0].toString() : def;
    }

    private String secondArgOrDefault(String def) {
        return (args.length > 1 && args[1] != null) ? args[1].toString() : def;
    }

    /**
     * Example: code -12 with args {"bad card"} gives PosException("bad card", null), because there
     * is no second arg. Code 3 reaches the default case as PosTaskException(3, args), so a
     * non-error code also produces an exception object.
     */
    public Exception toException() {
        switch (code) {
            case -12:
                return new PosException(argOrDefault(""), secondArgOrDefault(null));
            case -5:
                return new CommException(argOrDefault(""));
            case -8:
                return new PosNotImplementedException(argOrDefault(""));
            default:
                return new PosTaskException(code, args);
        }
    }
}
