/*
 * Runs a suspend block in a new coroutine and holds the broadcast open with goAsync until the
 * block ends. Android allows goAsync only while onReceive is running, so call this from there.
 */
package app.broadcast

import android.content.BroadcastReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun BroadcastReceiver.launchInReceiverScope(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit) {
    // Keeps the broadcast alive until the block has finished, successfully or not.
    val pendingResult = goAsync()
    // Each call builds its own SupervisorJob scope; the given context applies only to this launch.
    CoroutineScope(SupervisorJob()).launch(context) {
        try {
            block()
        } finally {
            pendingResult.finish()
        }
    }
}
