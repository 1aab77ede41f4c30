/*
 * Drops null-valued entries from an analytics parameter map and returns the rest as reshaped by
 * sanitizeParams.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.engines

import com.pelvinex.mobileEnablement.mepAnalytics.utils.sanitizeParams

class DelegatingAnalyticsEngine : EventSender {

    override fun transformMap(
        params: Map<String, Any?>
    ): Map<String, Any?> {
        // The non-null assertion cannot fail because filterValues has already removed every null
        // value.
        return sanitizeParams(params.filterValues { it != null }.mapValues { it.value!! })
    }

}
