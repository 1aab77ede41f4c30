/*
 * invoke runs its steps in a fixed order. The source is made the current session before
 * fetchSessionConfig runs, so the controller already holds it during the fetch. The fetch's
 * outcome is then written into the config state's value in one assignment.
 */
package com.pelvinex.mobileEnablement.module.inAppCore

import android.content.Context
import com.pelvinex.mobileEnablement.displayCard.settings.StorageFactory
import kotlinx.coroutines.CoroutineScope

/**
 * The configuration prefetch started by [InAppSdkController.init]: opens the app's information
 * source, makes it the current session and loads the session configuration, whose outcome becomes
 * the SDK's configuration state.
 */
internal class CardSetupCoroutine(private val context: Context) {

    suspend fun invoke(scope: CoroutineScope) {
        val source = StorageFactory.create(context)
        InAppSdkController.setCurrentSession(source)
        InAppSdkController.getConfigState().value = InAppSdkController.fetchSessionConfig(InAppSdkController, source)
    }
}
