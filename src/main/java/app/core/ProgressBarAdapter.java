/*
 * Forwards progress callbacks to an Android ProgressBar that can be replaced or cleared at any
 * time; updates arriving while no bar is set are dropped.
 */
package app.core;

import android.widget.ProgressBar;
import app.webrequest.ProgressListener;

public class ProgressBarAdapter implements ProgressListener {
	private ProgressBar progressBar;

	public ProgressBarAdapter(final ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void onProgress(final int progress) {
		if (progressBar != null) {
			progressBar.setProgress(progress);
		}
	}
	
	/**
	 * Passing null detaches the bar so later progress is ignored.
	 */
	public void setProgressBar(final ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

}
