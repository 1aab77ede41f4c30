/*
 * Posts itself back onto the main looper until requestFocus and showSoftInput both succeed. It
 * stops after ten runs in total, or at once when the activity is finishing. The attempt counter
 * lives in the instance, so running the same object again continues the earlier count instead of
 * starting fresh.
 */
package app.passcode;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Gives the passcode field the focus and the soft keyboard once the window can take them, trying
 * again every 100 ms, a few times at most, while the activity is showing.
 */
public class PasscodeFocusRunnable implements Runnable {
    private static final int MAX_ATTEMPTS = 10;

    private final Activity activity;
    private final EditText passcodeView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int attempts;

    public PasscodeFocusRunnable(Activity activity, EditText passcodeView) {
        this.activity = activity;
        this.passcodeView = passcodeView;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || passcodeView == null) {
            return;
        }
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean shown = passcodeView.requestFocus() && keyboard != null
                && keyboard.showSoftInput(passcodeView, InputMethodManager.SHOW_IMPLICIT);
        // The counter is raised before the comparison, so the first run plus nine retries makes at
        // most ten runs, spread over about 900 ms.
        if (!shown && ++attempts < MAX_ATTEMPTS) {
            handler.postDelayed(this, 100);
        }
    }
}
