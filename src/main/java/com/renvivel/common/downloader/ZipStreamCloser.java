/*
 * A Closeable adapter whose close only ends the current zip entry, leaving the ZipInputStream open
 * so further entries can be read.
 */
package com.renvivel.common.downloader;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.ZipInputStream;

final class ZipStreamCloser implements Closeable {
    final ZipInputStream stream;

    ZipStreamCloser(ZipInputStream stream) {
        this.stream = stream;
    }

    @Override
    public void close() throws IOException {
        stream.closeEntry();
    }
}
