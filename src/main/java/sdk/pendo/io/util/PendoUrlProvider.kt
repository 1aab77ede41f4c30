/*
 * Resolves the URIs used for data, device, websocket and guides traffic. getDataUri, getDeviceUri
 * and getGuidesUri read the endpoint options on every call and return a non-empty custom URL
 * parsed by parseUri. Otherwise they fall back to the current region's entry from getRegionUrls.
 * Nothing is cached, so a change to the options or the region takes effect on the next call. An
 * unknown region or an unset custom URL yields null rather than throwing.
 */
package sdk.pendo.io.util

import android.net.Uri
import android.text.TextUtils
import sdk.pendo.io.PendoInternal

object PendoUrlProvider {
    /**
     * Null and empty strings both map to null, so an unset custom URL reads the same as an absent
     * one.
     */
    private fun parseUri(customSocketUrl: String?): Uri? {
        return if (TextUtils.isEmpty(customSocketUrl)) {
            null
        } else {
            Uri.parse(customSocketUrl)
        }
    }

    /**
     * The custom data URL is fetched here only to test whether it is empty, and fetched again
     * inside getCustomDataUri to parse it.
     */
    fun getDataUri(): Uri? {
        return if (!TextUtils.isEmpty(CustomEndpoints.customDataUrl(PendoInternal.getEndpointOptions()))) {
            getCustomDataUri()
        } else {
            getDefaultDataUri()
        }
    }

    private fun getDefaultDataUri(): Uri? {
        // getRegionUrls returns null for an unknown region, and the safe call turns that into a
        // null string, so both that case and a missing key give a null URI.
        val uriString = getRegionUrls()?.get("data")
        return if (!TextUtils.isEmpty(uriString)) Uri.parse(uriString) else null
    }

    /**
     * Get the default Device Uri
     */
    private fun getDefaultDeviceUri(): Uri? {
        val uriString = getRegionUrls()?.get("device")
        return if (!TextUtils.isEmpty(uriString)) Uri.parse(uriString) else null
    }

    /**
     * Get the default WebSocket Uri
     */
    fun getDefaultWebSocketUri(): Uri? {
        val uriString = getRegionUrls()?.get("websocket")
        return if (!TextUtils.isEmpty(uriString)) Uri.parse(uriString) else null
    }

    /**
     * Get the default Guides Uri for the configured region
     */
    private fun getDefaultGuidesUri(): Uri? {
        val uriString = getRegionUrls()?.get("guides")
        return if (!TextUtils.isEmpty(uriString)) Uri.parse(uriString) else null
    }

    /**
     * Unlike getGuidesUri, this checks no other custom URL: only the custom device URL overrides
     * the region default.
     */
    fun getDeviceUri(): Uri? {
        return if (!TextUtils.isEmpty(CustomEndpoints.customDeviceUrl(PendoInternal.getEndpointOptions()))) {
            getCustomDeviceUri()
        } else {
            getDefaultDeviceUri()
        }
    }

    // A custom guides url wins, then a custom device url, then the region default
    fun getGuidesUri(): Uri? {
        return when {
            CustomEndpoints.customGuidesUrl(PendoInternal.getEndpointOptions()).isNullOrEmpty().not() -> getCustomGuidesUri()
            // For example, with no custom guides URL but a custom device URL set, guides requests
            // resolve to the same URI as getDeviceUri.
            CustomEndpoints.customDeviceUrl(PendoInternal.getEndpointOptions()).isNullOrEmpty().not() -> getCustomDeviceUri()
            else -> getDefaultGuidesUri()
        }
    }

    fun getCustomDataUri(): Uri? {
        return parseUri(CustomEndpoints.customDataUrl(PendoInternal.getEndpointOptions()))
    }

    fun getCustomWebSocketUri(): Uri? {
        return parseUri(CustomEndpoints.customWebSocketUrl(PendoInternal.getEndpointOptions()))
    }

    fun getCustomGuidesUri(): Uri? {
        return parseUri(CustomEndpoints.customGuidesUrl(PendoInternal.getEndpointOptions()))
    }

    fun getCustomDeviceUri(): Uri? {
        return parseUri(CustomEndpoints.customDeviceUrl(PendoInternal.getEndpointOptions()))
    }

    fun getRegionUrls(): Map<String, String>? {
        // Regions are matched as exact, case-sensitive strings, so "EU" or a null region falls to
        // else and returns null.
        return when (PendoInternal.getRegion()) {
            "us1" -> mapOf(
                "device" to "https://us1.endpoint.example",
                "data" to "https://us1.endpoint.example",
                "websocket" to "https://us1.endpoint.example",
                "guides" to "https://us1.endpoint.example"
            )
            "us" -> mapOf(
                "device" to "https://us.endpoint.example",
                "data" to "https://us.endpoint.example",
                "websocket" to "https://us.endpoint.example",
                "guides" to "https://us.endpoint.example"
            )
            "eu" -> mapOf(
                "device" to "https://eu.endpoint.example",
                "data" to "https://eu.endpoint.example",
                "websocket" to "https://eu.endpoint.example",
                "guides" to "https://eu.endpoint.example"
            )
            "uat" -> mapOf(
                "device" to "https://uat.endpoint.example",
                "data" to "https://uat.endpoint.example",
                "websocket" to "https://uat.endpoint.example",
                "guides" to "https://uat.endpoint.example"
            )
            "jp" -> mapOf(
                "device" to "https://jp.endpoint.example",
                "data" to "https://jp.endpoint.example",
                "websocket" to "https://jp.endpoint.example",
                "guides" to "https://jp.endpoint.example"
            )
            else -> null
        }
    }
}
