package cn.zenvavan.driver;

import cn.zenvavan.pos.sdk.Led;

/**
 * Named by ServiceFactory; the app never asks for this device part.
 */
final class LedImpl implements Led {
}
