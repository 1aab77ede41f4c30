/*
 * Couples a token-details request with a TokenDetailsListener. The request is a public property,
 * and the Supplier contract hands back the private listener through getTarget.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tasks

import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsRequest
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Supplier
import com.pelvinex.mobileEnablement.pushProvisioning.responses.TokenDetailsListener

class TokenDetailsTask(val tokenDetailsRequest: VPTokenDetailsRequest, private val listener: TokenDetailsListener) : Supplier<TokenDetailsListener> {
    override fun getTarget(): TokenDetailsListener = listener
}
