package cn.zenvavan.driver;

import cn.zenvavan.pos.sdk.Pinpad;

/**
 * Named by ServiceFactory; the app never asks for this device part.
 */
final class PinpadImpl implements Pinpad {
}
