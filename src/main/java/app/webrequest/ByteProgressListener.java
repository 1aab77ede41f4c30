/*
 * Receives the running total of bytes written so far to a stream.
 */
package app.webrequest;

interface ByteProgressListener {
	public void onBytesWritten(long bytesWritten);
}
