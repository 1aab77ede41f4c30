/*
 * Routes a web request result to a success or failure handler, but only while the Activity or
 * Fragment it was created for is still present and not finishing. Subclasses implement both
 * handlers and receive the context cast to their type parameter.
 */
package app.webrequest;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public abstract class ContextCallback<A> implements ResultCallback {

	/**
	 * Held weakly, so a pending request does not keep a closed screen from being garbage
	 * collected.
	 */
	private final WeakReference<Object> contextRef;

	protected abstract void handleGetDataIsSuccessful(ServiceResponse responseData, A context);

	protected abstract void handleGetDataIsUnsuccessful(ServiceResponse responseData, A context);

	protected ContextCallback(Object context) {
		contextRef = new WeakReference<Object>(context);
	}

	@Override
	public void onCallback(ServiceResponse responseData) {

		Object context = contextRef.get();
		boolean validContext = (context != null);

		// check activity states
		if (context instanceof Activity)
			validContext &= !((Activity) context).isFinishing();

		// check fragment states
		if (context instanceof Fragment) {
			// A Fragment with no Activity counts as invalid, the same as a finishing one.
			Activity fragmentActivity = ((Fragment) context).getActivity();
			validContext &= !(fragmentActivity == null || fragmentActivity.isFinishing());
		}

		// return if invalid context
		if (!validContext)
			return;

		// A null response counts as success, so the success handler can receive null; the
		// unchecked cast means A must match the object given to the constructor.
		boolean requestSuccessful = (responseData == null || responseData.loginResult.getIsSuccessful());
		if (requestSuccessful)
			handleGetDataIsSuccessful(responseData, (A) context);
		else
			handleGetDataIsUnsuccessful(responseData, (A) context);
	}
}
