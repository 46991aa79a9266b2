/*
 * Declares only the listener that gets raw sonar data as bytes.
 */
package cn.zenvavan.pos.sdk;

public interface Sonar {
    interface Listener {
        void onData(byte[] data);
    }
}
