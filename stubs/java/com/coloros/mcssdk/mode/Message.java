package com.coloros.mcssdk.mode;

/** Stand-in for the OPPO (ColorOS) push SDK's message base class (mcssdk, not served): only getType(). */
public abstract class Message {
    public abstract int getType();
}
