package cn.zenvavan.driver;

import cn.zenvavan.pos.sdk.Ethernet;

/**
 * Named by ServiceFactory; the app never asks for this device part.
 */
final class EthernetImpl implements Ethernet {
}
