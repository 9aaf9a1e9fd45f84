/*
 * Writes to a temporary .part file beside the target and moves it onto the target in close(), but
 * only if commit() was called first. An uncommitted close deletes the temporary file instead.
 * After commit, any write or flush throws IllegalStateException. The optional FileCallback checks
 * the temporary file before the move and the target after it, and a failed check deletes the file
 * it examined.
 */
package com.renvivel.common.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class AtomicFileWriter extends OutputStream {
	public interface FileCallback {
		public void verify(File file) throws IOException;
	}

	private final File target;
	private final File tempFile;
	private FileOutputStream stream;
	private boolean committed;
	private FileCallback listener;

	public AtomicFileWriter(final File target) throws IOException {
		if (target.isDirectory()) {
			throw new IOException(target + " is a directory.");
		}
		this.target = target;
		// The temporary file sits in the target's directory so that renameTo usually stays on the
		// same filesystem.
		this.tempFile = File.createTempFile(target.getName(), ".part", target.getParentFile());
		stream = new FileOutputStream(tempFile);
	}

	public AtomicFileWriter setListener(final FileCallback listener) {
		this.listener = listener;

		return this;
	}

	/**
	 * Only sets the flag; the move itself happens in close().
	 */
	public void commit() {
		committed = true;
	}

	/*
	 * @see java.io.OutputStream#write(byte[])
	 */
	@Override
	public void write(final byte[] b) throws IOException {
		checkNotCommitted();

		stream.write(b);
	}

	/*
	 * @see java.io.OutputStream#write(byte[], int, int)
	 */
	@Override
	public void write(final byte[] b, final int off, final int len) throws IOException {
		checkNotCommitted();

		stream.write(b, off, len);
	}

	/*
	 * @see java.io.OutputStream#write(int)
	 */
	@Override
	public void write(final int oneByte) throws IOException {
		checkNotCommitted();

		stream.write(oneByte);
	}

	/*
	 * @see java.io.OutputStream#flush()
	 */
	@Override
	public void flush() throws IOException {
		checkNotCommitted();

		stream.flush();
	}

	/*
	 * @see java.io.OutputStream#close()
	 */
	@Override
	public void close() throws IOException {
		// Nulling the stream below makes repeated close() calls do nothing, including after a
		// failed verify or rename.
		if (stream != null) {
			boolean cleanup = true;
			try {
				stream.close();
				stream = null;

				if (committed) {
					if (listener != null) {
						listener.verify(tempFile);
					}

					// The existing target is removed first because File.renameTo can fail when the
					// destination exists.
					target.delete();

					if (!tempFile.renameTo(target)) {
						throw new IOException("Could not rename " + tempFile + " to " + target);
					}

					// From here on the temporary file no longer exists, so the finally block must
					// not delete it.
					cleanup = false;

					if (listener != null) {
						try {
							// A failed check after the move deletes the new target and rethrows,
							// leaving no file at all.
							listener.verify(target);
						} catch (final Throwable e) {
							target.delete();

							throw e;
						}
					}
				}
			} finally {
				if (cleanup) {
					tempFile.delete();
				}
			}
		}
	}

	/*
	 * @see java.lang.Object#finalize()
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			// Clearing the flag means a writer that was never closed discards its temporary file
			// rather than publishing it.
			committed = false;

			close();
		} finally {
			super.finalize();
		}
	}

	private void checkNotCommitted() {
		if (committed) {
			throw new IllegalStateException(
					"No method can be called except close() after setTransactionSuccessful() being invoked.");
		}
	}
}
