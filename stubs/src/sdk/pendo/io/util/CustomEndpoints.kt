/*
 * Stand-in for the Pendo SDK's CustomEndpoints (the vendor SDK is not served): reads the custom
 * endpoint urls out of the options given at set-up.
 */
package sdk.pendo.io.util

object CustomEndpoints {
    /**
     * Custom urls that replace the region defaults; a null url keeps the default.
     */
    data class EndpointOptions(
        val dataUrl: String? = null,
        val deviceUrl: String? = null,
        val guidesUrl: String? = null,
        val webSocketUrl: String? = null
    )

    fun customDataUrl(options: EndpointOptions?): String? = options?.dataUrl

    fun customDeviceUrl(options: EndpointOptions?): String? = options?.deviceUrl

    fun customGuidesUrl(options: EndpointOptions?): String? = options?.guidesUrl

    fun customWebSocketUrl(options: EndpointOptions?): String? = options?.webSocketUrl
}
