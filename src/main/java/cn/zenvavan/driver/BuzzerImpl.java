package cn.zenvavan.driver;

import cn.zenvavan.pos.sdk.Buzzer;

/**
 * Named by ServiceFactory; the app never asks for this device part.
 */
final class BuzzerImpl implements Buzzer {
}
