/*
 * Declares only the listener that gets a scan's result code and text.
 */
package cn.zenvavan.pos.sdk;

public interface Scanner {
    interface Listener {
        void onResult(int code, String result);
    }
}
