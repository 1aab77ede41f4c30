/*
 * Forwards each accepted value to a replaceable delegate consumer, and fails if none has been set.
 */
package app.listener

import androidx.core.util.Consumer

open class ListenerConsumer : Consumer<Any?> {
    //--  --------------------------------------------------------------------------------------------
    //--  Fields
    //--  --------------------------------------------------------------------------------------------
    /**
     * The callback listener.
     */
    private var listener: Consumer<Any?>? = null

    //--  --------------------------------------------------------------------------------------------
    //--  Methods
    //--  --------------------------------------------------------------------------------------------
    open fun setListener(listener: Consumer<Any?>?) {
        // Passing null clears the delegate, after which accept throws until a new one is set.
        this.listener = listener
    }

    /**
     * Throws NullPointerException when no delegate is present.
     */
    override fun accept(obj: Any?) {
        (listener ?: throw NullPointerException("Listener is not set.")).accept(obj)
    }
}
