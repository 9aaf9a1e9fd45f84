/*
 * Extracts one zip entry to a file by copying it into an AtomicFileWriter and committing, with a
 * CRC check attached when the entry records a CRC.
 */
package com.renvivel.common.zip;

import com.renvivel.common.io.AtomicFileWriter;
import com.renvivel.common.io.IoUtils;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public final class ZipExtractor {
    public static void extractEntry(ZipFile zip, String entryName, File destFile) throws IOException {
        AtomicFileWriter asyncIo = null;
        UnzipEntryStream stream = null;
        try {
            stream = UnzipEntryStream.open(zip, entryName);
            asyncIo = new AtomicFileWriter(destFile);
            final long crc = stream.getCrc();
            if (crc != UnzipEntryStream.CRC32_NOT_AVAILABLE) {
                asyncIo.setListener(new CrcVerifier(crc));
            }
            IoUtils.copy(stream, asyncIo, false);
            asyncIo.commit();
        } finally {
            // Both are closed even when opening, copying or commit throws; asyncIo stays null if
            // the entry could not be opened.
            IoUtils.closeQuietly(stream);
            if (asyncIo != null) {
                asyncIo.close();
            }
        }
    }
}
