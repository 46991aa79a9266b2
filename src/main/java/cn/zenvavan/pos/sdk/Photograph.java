/*
 * Declares only a listener that gets a photo event number, image bytes and error text.
 */
package cn.zenvavan.pos.sdk;

public interface Photograph {
    interface Listener {
        void onPhoto(int event, byte[] bytes, String err);
    }
}
