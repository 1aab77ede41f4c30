/*
 * Stand-in for the Pendo SDK's internal state holder PendoInternal (the vendor SDK is not served):
 * the data-centre region, the custom endpoints and the screen-capture manager that the copied
 * Pendo pieces read.
 */
package sdk.pendo.io

import sdk.pendo.io.screencapture.ScreenCaptureManager
import sdk.pendo.io.util.CustomEndpoints

object PendoInternal {
    private val screenCaptureManager = ScreenCaptureManager()

    @Volatile
    private var region: String? = null

    @Volatile
    private var endpointOptions: CustomEndpoints.EndpointOptions? = null

    /**
     * Records the region ("us", "us1", "eu", "jp", "uat") and the custom endpoints chosen when the
     * SDK is set up; null leaves the region defaults in force.
     */
    fun setup(region: String?, endpointOptions: CustomEndpoints.EndpointOptions?) {
        this.region = region
        this.endpointOptions = endpointOptions
    }

    fun getRegion(): String? = region

    fun getEndpointOptions(): CustomEndpoints.EndpointOptions? = endpointOptions

    fun getScreenCaptureManager(): ScreenCaptureManager = screenCaptureManager
}
