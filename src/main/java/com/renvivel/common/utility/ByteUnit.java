package com.renvivel.common.utility;

/** Binary byte units: 1 MB is 1024 * 1024 bytes. */
public enum ByteUnit {
    MBS(1024L * 1024L);

    private final long bytes;

    ByteUnit(long bytes) {
        this.bytes = bytes;
    }

    public long toBytes(long amount) {
        return amount * bytes;
    }
}
