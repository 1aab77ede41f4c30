/*
 * Ties view binding and flow collection to the Fragment's view lifecycle rather than the
 * Fragment's own. The binding delegate builds the binding on its first read and caches it until
 * the view lifecycle reaches onDestroy. collectInViewLifecycle restarts collection each time the
 * view reaches STARTED and cancels it when the view falls below that state.
 */
package app.ui.ext

import androidx.viewbinding.ViewBinding
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.BindingProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** A property delegate for view binding in Fragment */
fun <T : ViewBinding> Fragment.viewBindingDelegate(
    factory: (View) -> T,
): BindingProperty<Fragment, T> = object : BindingProperty<Fragment, T>, DefaultLifecycleObserver {

    private var binding: T? = null

    // Clearing the cache makes the next view get a fresh binding.
    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = binding ?: run {
        val view = this@viewBindingDelegate.requireView()
        val localBinding = factory(view)
        // A destroyed lifecycle ranks below INITIALIZED. In that state the binding is returned but
        // not cached or observed.
        if (this@viewBindingDelegate.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            this@viewBindingDelegate.viewLifecycleOwner.lifecycle.addObserver(this)
            binding = localBinding
        }

        localBinding
    }
}

/** Flow collection within the lifecycle of the view */
fun <T> Fragment.collectInViewLifecycle(
    flow: Flow<T>,
    action: (suspend (T) -> Unit)
) {
    // Reading viewLifecycleOwner throws when the Fragment has no view, so call this only after
    // onCreateView.
    val lifecycleOwner = viewLifecycleOwner
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect(action)
        }
    }
}
