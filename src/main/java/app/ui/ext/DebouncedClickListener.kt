/*
 * Lets the wrapped listener fire on the first click, then ignores clicks until a callback posted
 * on the view re-enables them after debounceMillis.
 */
package app.ui.ext

import android.view.View
import java.util.concurrent.atomic.AtomicBoolean

class DebouncedClickListener(
    private val clickListener: View.OnClickListener,
    private val debounceMillis: Long = 1000L
) : View.OnClickListener {

    private var clickEnabled = AtomicBoolean(true)

    override fun onClick(v: View?) {
        // getAndSet tests and clears the flag in one atomic step.
        if (clickEnabled.getAndSet(false)) {
            v?.postDelayed({ clickEnabled.set(true) }, debounceMillis)
            v?.let {
                clickListener.onClick(it)
            }
        }
    }
}
