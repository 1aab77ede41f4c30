/*
 * A fun interface, so Kotlin callers can pass a lambda as the listener.
 */
package app.provisioning

/** Told of every change of the provisioning state. */
fun interface ProvisioningStateListener {
    fun onStateChanged(state: ProvisioningState)
}
