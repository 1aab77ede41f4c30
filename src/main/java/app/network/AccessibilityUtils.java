/*
 * Holds helpers for content-description text and for announcing focus on the next draw. The static
 * focusSent flag is shared by every pre-draw listener that sendFocusEventOnDraw registers.
 */
package app.network;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;

import app.auth3.SettingsManager;

public abstract class AccessibilityUtils
{

	private static boolean focusSent = false;

	static boolean isFocusSent()
	{
		return focusSent;
	}

	public static String withButtonNoun(String text, SettingsManager settingsManager)
	{
		// Appends the ButtonContentDescriptionNoun setting after a single space.
		return joinWithSpace(text, settingsManager.getSetting("ButtonContentDescriptionNoun"));
	}

	public static String joinWithSpace(String a, String b)
	{
		return a + " " + b;
	}

	public static void sendFocusEventOnDraw(View view)
	{
		// The flag is reset first so that the first pre-draw pass sends the event instead of
		// removing the listener.
		focusSent = false;

		view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			@Override
			public boolean onPreDraw()
			{
				// The listener handles two pre-draw passes. The first sends TYPE_VIEW_FOCUSED and
				// sets the flag. The second removes the listener and clears the flag.
				if (isFocusSent()) {
					// Remove this listener so this only runs once.
					view.getViewTreeObserver().removeOnPreDrawListener(this);
					// Restore variable to expected state so this can be used again later.
					setFocusSent(false);
				}
				else {
					view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
					setFocusSent(true);
				}
				// Returning true lets every draw go ahead.
				return true;
			}
		});
	}

	static void setFocusSent(boolean pFocusSent)
	{
		focusSent = pFocusSent;
	}

}
