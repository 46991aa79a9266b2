package cn.zenvavan.driver;

import cn.zenvavan.pos.sdk.Keyboard;

/**
 * Named by ServiceFactory; the app never asks for this device part.
 */
final class KeyboardImpl implements Keyboard {
}
