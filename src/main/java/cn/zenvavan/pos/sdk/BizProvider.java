/*
 * Declares the listener through which business results arrive, as a list with a flag or as text.
 */
package cn.zenvavan.pos.sdk;

import java.util.List;

public interface BizProvider {
    interface Listener {
        void onList(List<?> list, int flag);

        void onText(String text);
    }
}
