package app.resources

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Wraps a SavedStateRegistry bound to one owner; create it through create(), then attach and
 * restore before ON_START.
 */
class SavedStateController private constructor(private val owner: SavedStateRegistryOwner) {
    private val controller = SavedStateRegistryController.create(owner)
    private val savedStateRegistry = controller.savedStateRegistry
    private var restored = false

    /**
     * The [androidx.savedstate.SavedStateRegistry] owned by this object.
     */
    fun getSavedStateRegistry(): SavedStateRegistry = savedStateRegistry

    /**
     * Call this to attach the controller to the [SavedStateRegistryOwner] that owns it.
     */
    fun performAttach() {
        val lifecycle = owner.lifecycle

        // Attaching after the owner has moved past INITIALIZED would add the Recreator observer
        // too late to see the early lifecycle events, so it is rejected.
        if (lifecycle.currentState != Lifecycle.State.INITIALIZED)
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")

        controller.performAttach()

        // Marks the controller as attached so performRestore does not attach a second time.
        restored = true
    }

    /**
     * Call this to restore the saved state. This should be called before
     * [androidx.lifecycle.Lifecycle.Event.ON_START] but after [performAttach].
     * @param savedState the same Bundle that was provided
     */
    fun performRestore(savedState: Bundle?) {
        // Lets callers skip performAttach; restore attaches on demand, which still throws unless
        // the owner is INITIALIZED.
        if (!restored) {
            this.performAttach()
        }

        val lifecycle = owner.lifecycle

        // Restoring at or after STARTED is rejected because consumers may already have read state
        // from the registry.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
            throw IllegalStateException("performRestore cannot be called when owner is ${lifecycle.currentState}")

        // A null bundle is passed on as is, meaning there is no previous state to restore.
        controller.performRestore(savedState)
    }

    /**
     * Call this to save the state of this restarter in the given Bundle.
     *
     * @param outBundle The Bundle in which to place your saved state.
     */
    fun performSave(outBundle: Bundle) {
        savedStateRegistry.performSave(outBundle)
    }

    companion object {
        @JvmStatic
        fun create(owner: SavedStateRegistryOwner): SavedStateController {
            return SavedStateController(owner)
        }
    }
}
