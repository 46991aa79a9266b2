package cn.zenvavan.driver;

import cn.zenvavan.pos.sdk.Gps;

/**
 * Named by ServiceFactory; the app never asks for this device part.
 */
final class GpsImpl implements Gps {
}
