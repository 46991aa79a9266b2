/*
 * Callback that PosClient's Binder stub calls during a request: event code 7 goes to onMessage,
 * and every other code goes to onEvent.
 */
package com.jalrarix.rpc;

public interface EventListener {
    public void onEvent(int id, Object[] data) throws Exception;
    public void onMessage(String msg) throws Exception;
}
