package com.renvivel.common.utility;

/** Binary byte units: 1 KB is 1024 bytes, 1 MB is 1024 KB. */
public enum ByteUnit {
    BYTES(1L),
    KBS(1024L),
    MBS(1024L * 1024L);

    private final long bytes;

    ByteUnit(long bytes) {
        this.bytes = bytes;
    }

    public long toBytes(long amount) {
        return amount * bytes;
    }
}
