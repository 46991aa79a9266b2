/*
 * Declares no methods; BuzzerImpl in the driver package implements it.
 */
package cn.zenvavan.pos.sdk;

public interface Buzzer {
}
