/*
 * Signs a user in through the app's real login screen under Robolectric, then steps through later
 * screens. start() launches LoginActivity from a launcher intent, fills the form with the back
 * end's user and passes the intent the login starts to open(). next() does the same for later
 * screens but drops highlights intents. click() and find() act only on what is on screen, and
 * every wait goes through await(), which runs the main looper for up to 20 s.
 */
package screens

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import backend.BackEnd
import com.belsavik.mobilebenefits.R
import com.belsavik.mobilebenefits.activity.LoginActivity
import com.belsavik.mobilebenefits.presentation.screen.highlights.HighlightsActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standins.device.AndroidKeyStoreStandIn

/**
 * The app from its launcher against a freshly started back end: the login form is filled with the
 * back end's user and submitted, and the activity the app starts next is brought up. Also the few
 * steps a user takes on the screens after it (follow the next screen, tap a row by its text).
 * Tests using it run with @LazyApplication(LazyLoad.ON): the key store stand-in must be installed
 * before the application is created.
 */
object SignedInApp {

    /**
     * Signs in from the launcher; returns the activity the login opened (the home screen). [prepare]
     * runs once the back end has started, before the app first calls it.
     */
    fun start(prepare: () -> Unit = {}): Activity {
        AndroidKeyStoreStandIn.install()
        BackEnd.start()
        prepare()
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, LoginActivity::class.java.name)
        val login = Robolectric.buildActivity(LoginActivity::class.java, launcher).setup().get()
        // The form fields are not there at once, so the lookup is polled until findViewById
        // returns one.
        val username = await { login.findViewById<EditText>(R.id.mb_setup_txtUsername) }
        username.setText(BackEnd.store().username())
        login.findViewById<EditText>(R.id.mb_setup_txtPassword)!!.setText(BackEnd.store().password())
        login.findViewById<View>(R.id.mb_setup_submit)!!.performClick()
        // nextStartedActivity only records the intent; open() is what creates and resumes the
        // activity.
        return open(await { shadowOf(login).nextStartedActivity })
    }

    /** Brings up the activity an intent names, as the system would for startActivity. */
    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Brings up the next activity [from] started (also for a result), passing over the highlights
     * carousel that the app opens over a screen while unviewed highlights remain.
     */
    fun next(from: Activity): Activity = open(await {
        // Each poll takes the next started intent off the queue, so a highlights intent is dropped
        // and the wait moves on to the one after it.
        shadowOf(from).nextStartedActivity?.takeIf { it.component?.className != HighlightsActivity::class.java.name }
    })

    /** Taps the row (or button) that shows [text], once it is shown. */
    fun click(activity: Activity, text: String) {
        // Matches only a shown TextView whose whole text equals text, searched depth-first from
        // the decor view.
        var view: View? = await { find(activity.window.decorView) { it is TextView && it.isShown && it.text.toString() == text } }
        while (view != null) {
            val parent = view.parent
            // A row inside an AdapterView goes through performItemClick with its position and id,
            // which reaches the adapter view's item listener.
            if (parent is AdapterView<*>) {
                val position = parent.getPositionForView(view)
                parent.performItemClick(view, position, parent.getItemIdAtPosition(position))
                return
            }
            // Otherwise the nearest view with its own click listener takes the tap; the climb goes
            // up one parent per round.
            if (view.hasOnClickListeners()) {
                view.performClick()
                return
            }
            view = parent as? View
        }
        // Reached when the climb passes the root without meeting an AdapterView or a click
        // listener.
        throw AssertionError("\"$text\" cannot be tapped")
    }

    /** The first view under [view] that passes the check. */
    fun find(view: View, check: (View) -> Boolean): View? {
        // Pre-order: a view that passes is returned before its children are looked at, and the
        // children are searched in index order.
        if (check(view)) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) find(view.getChildAt(i), check)?.let { return it }
        }
        return null
    }

    /** Runs the main looper until the value is there (requests answer on other threads). */
    fun <T : Any> await(read: () -> T?): T {
        // Waits up to 20 s in 20 ms steps, about 1000 rounds; a read that throws ends the wait at
        // once.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("Timed out waiting")
    }
}
