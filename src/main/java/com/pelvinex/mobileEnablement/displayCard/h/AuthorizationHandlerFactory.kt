/*
 * Builds an AuthorizationHandler and returns it typed as LoadListener, so callers only need
 * onLoaded; each call yields a separate handler with its own authorization service.
 */
package com.pelvinex.mobileEnablement.displayCard.h

import com.pelvinex.mobileEnablement.displayCard.callback.LoadListener
import com.pelvinex.mobileEnablement.displayCard.callback.ResultCallback
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration

object AuthorizationHandlerFactory {
    fun create(environmentConfiguration: EnvironmentConfiguration, httpConfiguration: HttpConfiguration,listener: ResultCallback):LoadListener{
        return AuthorizationHandler(environmentConfiguration,httpConfiguration,listener)
    }
}
