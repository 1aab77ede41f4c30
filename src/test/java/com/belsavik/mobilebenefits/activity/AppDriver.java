/*
 * Drives the app's screens from JUnit tests under Robolectric and waits on them. prepare() must
 * run before launch(), and signIn() chains both with the password and passcode steps. Each later
 * screen comes from the application's queue of started intents through next(), which builds and
 * shows it. Every wait goes through waitFor(), which idles the main looper and polls a condition.
 * On timeout it fails with a dump of the screen last built, kept in shown. text() and find()
 * locate views by their text on the window and on dialog fragments, and click() turns a found
 * label into a tap.
 */
package com.belsavik.mobilebenefits.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import backend.BackEnd;
import java.time.Duration;
import java.util.function.Supplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import standins.device.AndroidKeyStoreStandIn;

/**
 * Drives the app as a user does, under Robolectric: starts it from the launcher against the local
 * back end, signs in with the back end's user, and follows what the screens start. Background
 * requests answer on the main looper, so every wait idles it.
 */
final class AppDriver {
    /**
     * Class name the launcher intent targets; launch() builds LoginActivity with an intent naming
     * it.
     */
    static final String LAUNCHER = "com.belsavik.mobilebenefits.activity.LoginActivity";
    /**
     * Typed into every empty passcode field during signIn(), so the new passcode and its
     * confirmation match.
     */
    static final String PASSCODE = "2468";
    /**
     * Wall-clock limit for each waitFor() call; between polls the loop also sleeps 50 ms of real
     * time.
     */
    private static final long TIMEOUT_MS = 30_000;
    /** The screen shown last, described when a wait times out. */
    private static Activity shown;

    private AppDriver() {
    }

    /** The phone's key store and the back end, which must exist before the application is created. */
    static void prepare() {
        AndroidKeyStoreStandIn.install();
        BackEnd.start();
    }

    /** The login screen, from the launcher intent, with its form loaded (after prepare()). */
    static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), LAUNCHER);
        // Recorded in shown so that a timed-out wait can print this screen.
        Activity login = shown = Robolectric.buildActivity(LoginActivity.class, intent).setup().visible().get();
        // Either field means the form has loaded, whichever of the two the screen shows.
        waitUntil("the login form", () -> view(login, "mb_setup_submit") != null || view(login, "mb_passcodeEntry") != null);
        return login;
    }

    /** Signs in from the launcher (password, then a new passcode twice) and returns the home screen with its accounts. */
    static HomeActivity signIn() {
        return signIn(() -> { });
    }

    /** Signs in as signIn() does, with the back end's data set up first (after it started, before the app reads it). */
    static HomeActivity signIn(Runnable setUpBackEnd) {
        prepare();
        setUpBackEnd.run();
        Activity login = launch();
        ((TextView) view(login, "mb_setup_txtUsername")).setText(BackEnd.store().username());
        ((TextView) view(login, "mb_setup_txtPassword")).setText(BackEnd.store().password());
        view(login, "mb_setup_submit").performClick();
        // Polled until HomeActivity is queued. Each poll fills the passcode field whenever it is
        // empty, so the same code is typed for the new passcode and again when the field is
        // cleared for its confirmation.
        waitUntil("the home screen to start", () -> {
            EditText passcode = (EditText) view(login, "mb_passcodeEntry");
            if (passcode != null && passcode.length() == 0) {
                passcode.setText(PASSCODE);
            }
            // Peeked, not taken, so next() below still finds the intent and builds it.
            Intent next = shadowOf(app()).peekNextStartedActivity();
            return next != null && HomeActivity.class.getName().equals(target(next));
        });
        HomeActivity home = (HomeActivity) next();
        // The accounts load after the screen shows, so the wait is for this account name to
        // appear.
        waitUntil("the home screen's accounts", () -> text(home, "Health Care FSA 2025") != null);
        return home;
    }

    /** Builds, shows and returns the activity the app started last (an explicit or app:// intent). */
    static Activity next() {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so each started activity is
        // built at most once.
        waitUntil("an activity to start", () -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        try {
            // For an intent that resolves to nothing, target() returns the intent's own string,
            // which Class.forName rejects and which ends in the AssertionError below.
            Class<? extends Activity> type = Class.forName(target(started[0])).asSubclass(Activity.class);
            return shown = Robolectric.buildActivity(type, started[0]).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError("No activity for " + started[0], e);
        }
    }

    /** Clicks the (clickable parent of the) view that shows the text, once it is shown. */
    static void click(Activity activity, String text) {
        waitUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> text(activity, text) != null);
        // The first match in tree order wins, so a label that contains the text and comes earlier
        // on screen is matched instead.
        View view = text(activity, text);
        // Climbs from a label to its nearest clickable ancestor and stops below an AdapterView,
        // because that list's rows are tapped through the list.
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (!view.isClickable() && view.getParent() instanceof AdapterView) {
            // A row of a list view: the list reports the tap to its item listener.
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // The position comes from the list, because a row's index among the list's children
            // need not equal its adapter position.
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        // Lets the tap's handlers, and any screen they start, run before the caller looks.
        idle();
    }

    /** Waits for the text on the activity's screen or one of its dialogs. */
    static View waitForText(Activity activity, String text) {
        waitUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> text(activity, text) != null);
        return text(activity, text);
    }

    static View view(Activity activity, String idName) {
        // getIdentifier returns 0 for an unknown name, and that case gives null without calling
        // findViewById.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return id == 0 ? null : activity.findViewById(id);
    }

    /** The first shown view whose text contains the given text, on the window or a shown dialog. */
    static View text(Activity activity, String text) {
        // The main window is searched first and then only the dialogs of DialogFragments, so
        // dialogs shown any other way are not found here.
        View found = find(activity.getWindow().getDecorView(), text);
        if (found == null && activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    found = find(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), text);
                    if (found != null) break;
                }
            }
        }
        return found;
    }

    /**
     * Depth-first, children in index order, and an invisible or gone view hides its whole subtree.
     * Matching is by substring, so "FSA" finds "Health Care FSA 2025".
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T> T waitFor(String what, Supplier<T> value) {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < deadline) {
            // Idling before each check runs due main-looper work, including background replies,
            // and moves the looper clock on by 20 ms.
            idle();
            T result = value.get();
            // Any non-null value except Boolean.FALSE ends the wait, so one loop serves both
            // conditions (true) and lookups (the found object).
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and stops polling, which falls through to the
                // timeout failure.
                Thread.currentThread().interrupt();
                break;
            }
        }
        StringBuilder screen = new StringBuilder();
        if (shown != null) describe(shown.getWindow().getDecorView(), "  ", screen);
        fail("Timed out waiting for " + what + (shown == null ? "" : "; " + shown.getClass().getSimpleName() + " shows:\n" + screen));
        // Not reached, because fail() throws an AssertionError.
        return null;
    }

    private static void describe(View view, String indent, StringBuilder out) {
        // Invisible subtrees are left out, each level is indented two more spaces, and text views
        // show their text in quotes.
        if (view.getVisibility() != View.VISIBLE) return;
        out.append(indent).append(view.getClass().getSimpleName());
        if (view instanceof TextView) out.append(" \"").append(((TextView) view).getText()).append('"');
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }

    static void waitUntil(String what, Supplier<Boolean> condition) {
        // waitFor() returns only a non-null, non-false value, so this assertion passes whenever it
        // returns.
        assertNotNull(waitFor(what, condition));
    }

    /** Runs what is due on the main looper, with the clock moved on by a frame so layouts and animations run. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Whether the activity started last and not yet built is of the given type. */
    static boolean startedNext(Class<? extends Activity> type) {
        Intent next = shadowOf(app()).peekNextStartedActivity();
        return next != null && type.getName().equals(target(next));
    }

    /** The activity an intent names, or the one the manifest resolves it to (app:// links). */
    private static String target(Intent intent) {
        if (intent.getComponent() != null) return intent.getComponent().getClassName();
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        return info == null ? String.valueOf(intent) : info.activityInfo.name;
    }
}
