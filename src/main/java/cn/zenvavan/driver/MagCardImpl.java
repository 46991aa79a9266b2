package cn.zenvavan.driver;

import cn.zenvavan.pos.sdk.MagCard;

/**
 * Named by ServiceFactory; the app never asks for this device part.
 */
final class MagCardImpl implements MagCard {
}
