/*
 * InputStream over a single zip entry that verifies the entry's CRC-32 at end of data. When the
 * entry records a CRC, every read goes through a CheckedInputStream, and the running checksum is
 * compared with the recorded one whenever a read reports end of stream. The static factories
 * decide whether closing this stream also closes the ZipFile; the nested subclass adds that
 * behaviour.
 */
package com.renvivel.common.zip;

import com.renvivel.common.io.IoUtils;
import com.renvivel.common.java7.ObjectUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class UnzipEntryStream extends InputStream {

    /**
     * Value ZipEntry.getCrc returns when the entry records no CRC; in that case reads pass through
     * unchecked.
     */
    public static final long CRC32_NOT_AVAILABLE = -1;

    private final String entryName;
    @SuppressWarnings("CanBeFinal")
    protected InputStream stream;
    private final long crc;

    /**
     * The caller keeps ownership of zip; closing the returned stream leaves the zip open.
     */
    public static UnzipEntryStream open(final ZipFile zip, final String entryName) throws IOException {
        return openClosingZip(zip, entryName, false);
    }

    /**
     * With closeZipOnClose true, the returned stream also closes zip when it is closed.
     */
    public static UnzipEntryStream openClosingZip(final ZipFile zip, final String entryName, final boolean closeZipOnClose) throws IOException {
        return closeZipOnClose ? new ZipFileEntryStream(zip, entryName) : new UnzipEntryStream(zip, entryName);
    }

    private UnzipEntryStream(final ZipFile zip, final String entryName) throws IOException {
        final ZipEntry entry = zip.getEntry(entryName);
        // A missing entry fails before any stream is opened, so nothing needs closing.
        if (entry == null) {
            throw new ZipException(entryName + " entry does not exist.");
        }
        final InputStream inputStream = ObjectUtils.requireNonNull(zip.getInputStream(entry), "FATAL: zip.getInputStream(entry) == null.");
        this.entryName = entryName;
        this.crc = entry.getCrc();
        // Wrap for CRC checking only when the entry's CRC is known.
        if (this.crc != CRC32_NOT_AVAILABLE) {
            this.stream = new CheckedInputStream(inputStream, new CRC32());
        } else {
            this.stream = inputStream;
        }
    }

    @Override
    public int read() throws IOException {
        final int val = stream.read();
        return checkCrc(val);
    }

    @Override
    public int read(byte[] b) throws IOException {
        final int val = stream.read(b);
        return checkCrc(val);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        final int val = stream.read(b, off, len);
        return checkCrc(val);
    }

    @Override
    public void close() throws IOException {
        // Setting the field to null makes a second close a no-op.
        if (stream != null) {
            IoUtils.closeQuietly(stream);
            stream = null;
        }
    }

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    public long getCrc() {
        return crc;
    }

    private int checkCrc(final int val) throws ZipException {
        // EOF
        if (val < 0 && crc != CRC32_NOT_AVAILABLE && crc != ((CheckedInputStream) stream).getChecksum().getValue()) {
            throw new ZipException("CRC mismatch. " + this);
        }
        return val;
    }

    @Override
    public String toString() {
        // The CRC prints as eight hex digits of its int value, e.g. 0x1A2BL gives 00001A2B and an
        // unknown CRC of -1 gives FFFFFFFF.
        return "UnzipEntryStream [entryName='" + entryName + "', crc32=" + String.format(Locale.US, "%08X", (int) crc) + "]";
    }

    private static class ZipFileEntryStream extends UnzipEntryStream {
        private final ZipFile zipFile;

        private ZipFileEntryStream(final ZipFile zip, final String entryName) throws IOException {
            super(zip, entryName);
            this.zipFile = zip;
        }

        @Override
        public void close() throws IOException {
            // The zip is closed only on the first close, since stream is null afterwards;
            // closeQuietly hides stream errors, but zipFile.close may still throw.
            if (stream != null) {
                IoUtils.closeQuietly(stream);
                stream = null;
                zipFile.close();
            }
        }
    }
}
