package com.pelvinex.mobileEnablement.mepAnalytics.engines

import com.pelvinex.mobileEnablement.mepAnalytics.utils.ParamSanitizer

class DelegatingAnalyticsEngine : EventSender {

    override fun transformMap(
        params: Map<String, Any?>
    ): Map<String, Any?> {
        return ParamSanitizer.sanitizeParams(params)
    }

}
