/*
 * Wraps an output stream, forwards each write to it, and reports the cumulative byte count to an
 * optional listener after every write; close and flush only delegate.
 */
package app.webrequest;

import java.io.IOException;
import java.io.OutputStream;

class CountingOutputStream extends OutputStream {
	private final ByteProgressListener listener;
	private final OutputStream out;
	/**
	 * Running total since construction; it is never reset, so the listener always sees cumulative
	 * values.
	 */
	private volatile long bytesWritten = 0;

	public CountingOutputStream(OutputStream out,
			ByteProgressListener listener) {
		this.out = out;
		this.listener = listener;
	}

	@Override
	public void close() throws IOException {
		out.close();
	}

	@Override
	public void flush() throws IOException {
		out.flush();
	}

	@Override
	public void write(byte[] b) throws IOException {
		out.write(b);
		bytesWritten = bytesWritten + b.length;
		if (this.listener != null)
			this.listener.onBytesWritten(bytesWritten);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		// Counts only len, the slice actually written, e.g. off 10 and len 50 adds 50.
		out.write(b, off, len);
		bytesWritten = bytesWritten + len;
		if (this.listener != null)
			this.listener.onBytesWritten(bytesWritten);
	}

	@Override
	public void write(int b) throws IOException {
		out.write(b);
		bytesWritten = bytesWritten + 1;
		if (this.listener != null)
			this.listener.onBytesWritten(bytesWritten);
	}

}
