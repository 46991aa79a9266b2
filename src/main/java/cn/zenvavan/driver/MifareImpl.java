package cn.zenvavan.driver;

import cn.zenvavan.pos.sdk.Mifare;

/**
 * Named by ServiceFactory; the app never asks for this device part.
 */
final class MifareImpl implements Mifare {
}
