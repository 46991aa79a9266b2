package com.coloros.mcssdk.mode;

/** Stand-in for the OPPO (ColorOS) push SDK's data message (mcssdk, not served): type 4103. */
public class SptDataMessage extends Message {
    @Override
    public int getType() {
        return 4103;
    }
}
