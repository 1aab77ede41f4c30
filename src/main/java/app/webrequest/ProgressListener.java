/*
 * Receives upload progress as a whole percentage of the expected total.
 */
package app.webrequest;

public interface ProgressListener {
	public void onProgress(int progress);
}
