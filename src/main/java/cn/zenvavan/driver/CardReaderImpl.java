package cn.zenvavan.driver;

import cn.zenvavan.pos.sdk.CardReader;

/**
 * Named by ServiceFactory; the app never asks for this device part.
 */
final class CardReaderImpl implements CardReader {
}
