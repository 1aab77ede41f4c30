/*
 * Launches the app's login screen under Robolectric from a launcher intent, waits for it to
 * settle, and prints what is on it. waitForLoginForm polls the main looper until either the login
 * form or the passcode entry exists. print then walks the visible view tree, writing one line per
 * view, indented two spaces per level, with each TextView's text in quotes.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackEnd;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import standins.device.AndroidKeyStoreStandIn;

/**
 * The start command (mvn test -Pstart): Robolectric starts the app from its manifest and the
 * launcher intent, against the local back end (stubs/server/backend), and prints the screen once the
 * startup bundle has been loaded.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartApp {
    static final String LAUNCHER = "com.belsavik.mobilebenefits.activity.LoginActivity";

    @Test
    public void start() throws Exception {
        // The phone's key store and the back end the app's settings name (trusted by this JVM)
        // must exist before the application is created.
        AndroidKeyStoreStandIn.install();
        BackEnd.start();

        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(LAUNCHER).asSubclass(Activity.class);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LAUNCHER);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        waitForLoginForm(activity);
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
    }

    /** The startup bundle arrives from the back end on a background thread; the form follows on the main thread. */
    static void waitForLoginForm(Activity activity) throws InterruptedException {
        // The ids are looked up by name; getIdentifier returns 0 when the app defines no such id.
        int submit = activity.getResources().getIdentifier("mb_setup_submit", "id", activity.getPackageName());
        int passcode = activity.getResources().getIdentifier("mb_passcodeEntry", "id", activity.getPackageName());
        long deadline = System.currentTimeMillis() + 30_000;
        // Either view ends the wait. After 30 s the loop ends without failing, and start prints
        // whatever screen is showing.
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (activity.findViewById(submit) != null || activity.findViewById(passcode) != null) {
                return;
            }
            Thread.sleep(50);
        }
    }

    static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all of its children, even visible
        // ones.
        if (view.getVisibility() != View.VISIBLE) return;
        // For example, a plain TextView whose text is Hi prints as TextView "Hi" at its depth's
        // indent.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
