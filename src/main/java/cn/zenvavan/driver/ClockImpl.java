package cn.zenvavan.driver;

import cn.zenvavan.pos.sdk.Clock;

/**
 * Named by ServiceFactory; the app never asks for this device part.
 */
final class ClockImpl implements Clock {
}
