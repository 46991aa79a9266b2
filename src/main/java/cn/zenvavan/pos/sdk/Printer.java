package cn.zenvavan.pos.sdk;

/**
 * A printer of the terminal; events (error code, text) reach the listener on the main thread.
 */
public interface Printer {

    void setListener(Listener listener);

    void feed(int line);

    interface Listener {
        void onEvent(int code, String msg);
    }
}
