package cn.zenvavan.driver;

import cn.zenvavan.pos.sdk.Display;

/**
 * Named by ServiceFactory; the app never asks for this device part.
 */
final class DisplayImpl implements Display {
}
