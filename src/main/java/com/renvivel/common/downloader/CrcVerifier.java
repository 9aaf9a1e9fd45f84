/*
 * Works as an AtomicFileWriter callback that checks a written file against an expected CRC-32 and
 * throws ZipException on mismatch, so AtomicFileWriter.close discards the file.
 */
package com.renvivel.common.downloader;

import com.renvivel.common.io.AtomicFileWriter;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

final class CrcVerifier implements AtomicFileWriter.FileCallback {
	final long expectedCrc;

	CrcVerifier(final long crc) {
		this.expectedCrc = crc;
	}

	@Override
	public void verify(final File file) throws IOException {
		// Only the low 32 bits are compared, so a value such as 0xFFFFFFFFL casts to -1 and
		// matches asInt() of -1.
		if (com.google.common.io.Files.hash(file, com.google.common.hash.Hashing.crc32())
		        .asInt() != (int) expectedCrc) {
			throw new ZipException("CRC mismatch. The disk is bad.");
		}
	}
}
