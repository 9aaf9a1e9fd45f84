/*
 * File callback that hashes a written file with CRC-32 and throws ZipException when the result
 * differs from the expected checksum.
 */
package com.renvivel.common.zip;

import com.renvivel.common.io.AtomicFileWriter;
import com.google.common.hash.Hashing;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

final class CrcVerifier implements AtomicFileWriter.FileCallback {
    final long expectedCrc;

    CrcVerifier(final long expectedCrc) {
        this.expectedCrc = expectedCrc;
    }

    @Override
    public void verify(File file) throws IOException {
        // Verify CRC.
        final int actualCrc = Files.hash(file, Hashing.crc32()).asInt();
        // expectedCrc holds an unsigned 32-bit value in a long; the int cast keeps the low 32 bits
        // so it compares with asInt, e.g. 0xFFFFFFFFL becomes -1.
        if (actualCrc != (int) expectedCrc) {
            throw new ZipException("CRC mismatch. The disk is bad.");
        }
    }
}
