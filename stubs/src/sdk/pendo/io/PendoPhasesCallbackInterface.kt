/*
 * Stand-in for the Pendo SDK's set-up callback interface (the vendor SDK is not served): tells the
 * app whether Pendo.setup succeeded.
 */
package sdk.pendo.io

interface PendoPhasesCallbackInterface {
    fun onInitComplete()

    fun onInitFailed()
}
